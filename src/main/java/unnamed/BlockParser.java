/*
 * Parses text line by line into a tree of blocks, then runs inline parsing over the closed blocks.
 * Each line is reset by initLine. incorporateLine then asks every open block on the openBlocks
 * stack whether it continues, and tries the start factories under the deepest matched block. The
 * rest of the line either goes lazily to the active block, or the unmatched blocks are closed and
 * the line is added. The cursor fields (index, column, nextNonSpaceIndex, nextNonSpaceColumn,
 * indent, partiallyConsumedTab) are shared state that block parsers read through the getters while
 * one line is processed. finalizeAndParseAllBlocks must come after the last line: it closes every
 * open block, then parses inlines with the collected link references.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parser for blocks.
 * <p>
 * Feed lines (without newline characters) using {@link #incorporateLine(CharSequence)},
 * then finish the session and get the resulting parsed document using {@link #finalizeAndParseAllBlocks()}.
 */
public class BlockParser implements ListItem {
    /**
     * Insertion-ordered, so combineBlockStarts appends factories in this order, and findBlockStart
     * returns the first factory that matches.
     */
    public static final Set<Class<? extends Block>> defaultBlockParserClasses = new LinkedHashSet<>(Arrays.asList(
            BlockQuote.class,
            IndexedBlock.class,
            FencedCodeBlock.class,
            HtmlBlock.class,
            ThematicBreak.class,
            ListBlock.class,
            IndentedCodeBlock.class
    ));

    /**
     * Lookup from block type to its start factory, used by combineBlockStarts; it is wrapped
     * unmodifiable once filled.
     */
    public static final Map<Class<? extends Block>, BlockStartFactory> blockParserFactories;

    static {
        Map<Class<? extends Block>, BlockStartFactory> map = new HashMap<>();
        map.put(BlockQuote.class, new BlockQuoteParser.Factory());
        map.put(IndexedBlock.class, new IndexedBlockParser.Factory());
        map.put(FencedCodeBlock.class, new FencedCodeBlockParser.Factory());
        map.put(HtmlBlock.class, new HtmlBlockParser.Factory());
        map.put(ThematicBreak.class, new ThematicBreakParser.Factory());
        map.put(ListBlock.class, new ListBlockParser.Factory());
        map.put(IndentedCodeBlock.class, new IndentedCodeBlockParser.Factory());
        blockParserFactories = Collections.unmodifiableMap(map);
    }

    /**
     * Factories in the order findBlockStart tries them.
     */
    public final List<BlockStartFactory> blockStartFactories;
    public final InlineParserFactory inlineParserFactory;
    public final List<InlineProcessor> inlineProcessors;
    public final SourceSpanMode parserOptions;
    public final DocumentBlock documentBlock;

    /**
     * Cursor state for the line being processed; it is reset by initLine and moved by the advance
     * methods.
     */
    public ItemRemover lineText;
    /**
     * Starts at -1 so that the first initLine makes it 0.
     */
    public int lineNumber = -1;
    public int index = 0;
    /**
     * Visual column, with tabs expanded to their tab stop, unlike index, which counts characters.
     */
    public int column = 0;
    public int nextNonSpaceIndex = 0;
    public int nextNonSpaceColumn = 0;
    public int indent = 0;
    public boolean blankLine;
    /**
     * True when advanceToColumn stopped inside a tab; addLine then pads the unconsumed part of the
     * tab with spaces.
     */
    public boolean partiallyConsumedTab;

    /**
     * Linked map keeps definition order; addReferences stores only the first definition of each
     * label.
     */
    public final Map<String, NamedValueElement> linkReferences = new LinkedHashMap<>();
    /**
     * Stack of open blocks; index 0 holds the document block from construction until
     * finalizeAndParseAllBlocks pops everything.
     */
    public final List<OpenBlock> openBlocks = new ArrayList<>();
    /**
     * Every parser closed through finalizeBlocks, in closing order; processInlines walks this
     * list.
     */
    public final List<BlockHandler> allBlockParsers = new ArrayList<>();

    public BlockParser(List<BlockStartFactory> blockStartFactories, InlineParserFactory inlineParserFactory, List<InlineProcessor> inlineProcessors, SourceSpanMode parserOptions) {
        this.blockStartFactories = blockStartFactories;
        this.inlineParserFactory = inlineParserFactory;
        this.inlineProcessors = inlineProcessors;
        this.parserOptions = parserOptions;
        this.documentBlock = new DocumentBlock();
        // The document block is pushed first, so incorporateLine can skip index 0 and count it as
        // already matched.
        this.addOpenBlock(new OpenBlock(documentBlock, 0));
    }

    public static Set<Class<? extends Block>> getBlockParserClasses() {
        return defaultBlockParserClasses;
    }

    /**
     * The result keeps defaultList first, then adds the factory for each class in the set's
     * iteration order; duplicates are not removed.
     */
    public static List<BlockStartFactory> combineBlockStarts(List<BlockStartFactory> defaultList, Set<Class<? extends Block>> classes) {
        List<BlockStartFactory> resultList = new ArrayList<>();
        resultList.addAll(defaultList);
        for (Class<? extends Block> blockClass : classes) {
            resultList.add(blockParserFactories.get(blockClass));
        }

        return resultList;
    }

    @Override
    public int getColumn() {
        return column;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getNextNonSpaceIndex() {
        return nextNonSpaceIndex;
    }

    @Override
    public boolean isBlankLine() {
        return blankLine;
    }

    @Override
    public int getIndent() {
        return indent;
    }

    @Override
    public BlockHandler getActiveBlock() {
        // The active block is the top of the openBlocks stack.
        return OpenBlock.getBlockParser(openBlocks.get(openBlocks.size() - 1));
    }

    @Override
    public ItemRemover getLine() {
        return lineText;
    }

    /**
     * Requires index to be below the line length. A tab moves column to the next tab stop given by
     * TextCheck.columnsToNextTabStop; any other character moves it by one.
     */
    public final void advanceChar() {
        char c = lineText.getContent().charAt(index);
        index++;
        if (c == '\t') {
            column += (TextCheck.columnsToNextTabStop(column));
        } else {
            column++;
        }
    }

    public final void advanceToColumn(int targetColumn) {
        // Jumps straight over the whitespace already measured by findNextNonSpace when the target
        // lies at or past it.
        if (targetColumn >= nextNonSpaceColumn) {
            index = nextNonSpaceIndex;
            column = nextNonSpaceColumn;
        }

        int l = lineText.getContent().length();
        // Stops at the end of the line, so column may stay below targetColumn.
        while (column < targetColumn) {
            if (index != l) {
                advanceChar();
            } else {
                break;
            }
        }

        // Overshoot means a tab spans the target. Example: "\tfoo" from column 0 with target 2 and
        // a tab stop at 4 gives index 1 and column 4; the code steps index back to 0, sets column
        // to 2 and marks the tab as partly consumed.
        if (column > targetColumn) {
            index -= 1;
            column = targetColumn;
            partiallyConsumedTab = true;
        } else {
            partiallyConsumedTab = false;
        }
    }

    /**
     * Moves by character offset, so a tab is never split and the partial-tab flag is always
     * cleared.
     */
    public final void advanceToIndex(int targetIndex) {
        if (targetIndex >= nextNonSpaceIndex) {
            index = nextNonSpaceIndex;
            column = nextNonSpaceColumn;
        }

        int l = lineText.getContent().length();
        while (index < targetIndex) {
            if (index != l) {
                advanceChar();
            } else {
                break;
            }
        }
        partiallyConsumedTab = false;
    }

    /**
     * Looks ahead without moving index or column. Spaces count one column, tabs go to the next
     * multiple of 4. Example: " \tx" from column 0 gives nextNonSpaceIndex 2, nextNonSpaceColumn
     * 4, indent 4. blankLine stays true when only spaces and tabs remain, including an empty
     * remainder.
     */
    public final void findNextNonSpace() {
        int i = index;
        int cols = column;

        blankLine = true;
        int length = lineText.getContent().length();
        while (i < length) {
            char c = lineText.getContent().charAt(i);
            switch (c) {
                case ' ':
                    i++;
                    cols++;
                    continue;
                case '\t':
                    i++;
                    cols += (4 - (cols % 4));
                    continue;
                default:
            }
            blankLine = false;
            break;
        }

        nextNonSpaceIndex = i;
        nextNonSpaceColumn = cols;
        // Indent is measured in columns from the current column, not in characters.
        indent = nextNonSpaceColumn - column;
    }

    /**
     * Parse the specified reader into blocks and return the document Block.
     *
     * @param input the reader read from
     * @return the document Block
     * @throws IOException when reading throws an exception
     */
    public ParsedDocument parseReader(Reader input) throws IOException {
        // Reuses the reader if it is already buffered. readLine strips line terminators, so each
        // line reaches incorporateLine without its newline.
        BufferedReader bufferedReader = input instanceof BufferedReader ? (BufferedReader) input : new BufferedReader(input);

        String line;
        while ((line = bufferedReader.readLine()) != null) {
            incorporateLine(line);
        }

        return finalizeAndParseAllBlocks();
    }

    /**
     * Parse the specified input into blocks and return the document Block.
     *
     * @param input the input to parse
     * @return the document ParsedDocument
     */
    public ParsedDocument parse(String input) {
        int start = 0;
        int cr;
        int lineBreak;
        // Example "a\r\nb": the break is found at index 1 and "a" is added. Because '\r' is
        // followed by '\n', start moves to 3, and the final step adds "b".
        while ((cr = TextCheck.findLineBreak(input, start)) != -1) {
            incorporateLine(input.substring(start, cr));
            start = cr + 1;
            if (start < input.length() && input.charAt(cr) == '\r' && input.charAt(start) == '\n') {
                lineBreak = cr + 2;
                start = lineBreak;
            }
        }
        // Add final line, but not if the input ends with a line terminator
        if (input.length() > 0 && (start == 0 || start < input.length())) {
            // Reached when no break was found (start 0, the whole input is one line) or text
            // follows the last break; an empty input adds no line.
            incorporateLine(input.substring(start));
        }
        return finalizeAndParseAllBlocks();
    }

    /**
     * Analyze a line of text and update the document appropriately.
     */
    public final void incorporateLine(CharSequence ln) {
        // Resets the cursor to the start of the new line and advances lineNumber.
        initLine(ln);

        // Counts matched open blocks, the document included.
        int matches = 1;
        // For each containing block, try to parse the associated line start.
        // The document will always match, so we can skip the first block parser and start at 1 matches
        for (int i = 1; i < openBlocks.size(); i++) {
            OpenBlock openBlock = openBlocks.get(i);
            BlockHandler blockParser = OpenBlock.getBlockParser(openBlock);

            // Recomputed for each block because the previous continuation may have advanced the
            // cursor.
            findNextNonSpace();

            // The block parser reads the cursor through this object; any result other than
            // ContinueResult stops the matching, and deeper blocks count as unmatched.
            PageResult result = blockParser.tryContinue(this);
            if (result instanceof ContinueResult) {
                ContinueResult continueResult = (ContinueResult) result;
                // Records where this block's content starts on this line, used by
                // updateSourceSpans.
                OpenBlock.setStartIndex(openBlock, getIndex());

                if (continueResult.isFinalize()) {
                    // We're done with this line
                    updateSourceSpans();
                    // Closes this block and every deeper one. Example: four open blocks with i = 2
                    // closes the blocks at indices 3 and 2.
                    int remaining = openBlocks.size() - i;
                    finalizeBlocks(remaining);
                    return;
                }
                // A new index takes precedence over a new column; -1 means none was given.
                if (continueResult.getNewIndex() != -1) {
                    advanceToIndex(continueResult.getNewIndex());
                } else if (continueResult.getNewColumn() != -1) {
                    advanceToColumn(continueResult.getNewColumn());
                }

                matches++;
            } else {
                break;
            }
        }

        // Not closed yet, because the line may still turn out to be a lazy continuation of the
        // active block.
        int unmatchedBlocks = openBlocks.size() - matches;
        // New blocks are added under this deepest matched block.
        BlockHandler blockParser = OpenBlock.getBlockParser(openBlocks.get(matches - 1));

        int startIndex = index;
        // New starts are tried only under containers or blocks whose node is a ListController.
        boolean tryBlockStarts = blockParser.getBlock() instanceof ListController || blockParser.isContainer();

        boolean startedNewBlock = false;
        // Try new block starts while the last matched block is a paragraph or a container,
        // adding children to it
        while (tryBlockStarts) {
            startIndex = index;
            findNextNonSpace();

            // Blank lines, and lines whose first non-space character is a letter indented less
            // than CODE_BLOCK_INDENT, skip the factories; the cursor moves to that character and
            // the text handling below takes over.
            if (isBlankLine() || (indent < TextCheck.CODE_BLOCK_INDENT && TextCheck.isLetter(lineText.getContent(), nextNonSpaceIndex))) {
                advanceToIndex(nextNonSpaceIndex);
                break;
            }

            // Returns the first factory result that is a BlockStart, or null.
            BlockStart blockStart = findBlockStart(blockParser);
            if (blockStart == null) {
                // If we can't find a block start, keep the current one and advance to the next non space index
                advanceToIndex(nextNonSpaceIndex);
                break;
            }

            // Taken before the start's new index or column is applied; it becomes the start index
            // of the new blocks.
            int blockStartIndex = getIndex();

            // Unmatched blocks are closed only once a real block start is found, so a line without
            // one can still continue the active block lazily.
            if (unmatchedBlocks > 0) {
                // There's an unmatched block (not just a lazy continuation line), so now close those
                finalizeBlocks(unmatchedBlocks);
                unmatchedBlocks = 0;
            }

            // A new index takes precedence over a new column, as in the continuation step.
            if (blockStart.getNewIndex() != -1) {
                advanceToIndex(blockStart.getNewIndex());
            } else if (blockStart.getNewColumn() != -1) {
                advanceToColumn(blockStart.getNewColumn());
            }

            List<ItemAdder> spans = null;
            if (blockStart.isReplaceActiveBlockParser()) {
                // The new block replaces the active one: close it and take over its source spans.
                spans = popBlockContent().getSourceSpans();
            }

            // One start may supply several parsers; each is added under the previous one, and
            // tryBlockStarts follows the last, so nesting continues only inside a container.
            for (BlockHandler newBlockParser : blockStart.getBlockParsers()) {
                OpenBlock newBlock = new OpenBlock(newBlockParser, blockStartIndex);
                addChildBlock(newBlock);
                if (spans != null) {
                    newBlockParser.getBlock().setSourceSpans(spans);
                }
                blockParser = newBlockParser;
                tryBlockStarts = newBlockParser.isContainer();
            }

            startedNewBlock = true;
        }

        // A lazy line leaves the unmatched blocks open and appends the text to the active block,
        // which may be one that did not match this line.
        if (!startedNewBlock && !isBlankLine() && getActiveBlock().canHaveLazyContinuationLines()) {
            // lazy paragraph continuation
            OpenBlock lastOpenBlock = openBlocks.get(openBlocks.size() - 1);
            // Moves the tip's start index to where the text begins, so its source span covers only
            // the text.
            OpenBlock.setStartIndex(lastOpenBlock, startIndex);
            addLine();
        } else {
            // The line is not lazy, so the unmatched blocks can close now.
            if (unmatchedBlocks > 0) {
                finalizeBlocks(unmatchedBlocks);
            }

            // A container takes no text directly: non-blank text opens a new ListController2
            // block, while a blank line only extends spans.
            if (blockParser.isContainer()) {
                if (!isBlankLine()) {
                    // not blank: start a new paragraph with this line
                    ListController2 paragraphParser = new ListController2();
                    OpenBlock newBlock = new OpenBlock(paragraphParser, startIndex);
                    addChildBlock(newBlock);
                    addLine();
                } else {
                    updateSourceSpans();
                }
            } else {
                // A leaf block takes the rest of the line.
                addLine();
            }
        }
    }

    public final void initLine(CharSequence ln) {
        column = 0;
        index = 0;
        lineNumber += 1;

        // The normalized line, not the raw input, becomes the text that the cursor walks.
        CharSequence newLine = TextCheck.prepareLine(ln);

        // A whole-line span is attached only when source spans are enabled.
        lineText = ItemRemover.of(newLine, parserOptions != SourceSpanMode.NONE ? ItemAdder.of(lineNumber, 0, newLine.length()) : null);
        partiallyConsumedTab = false;
    }

    /**
     * Adds each item to the block's own references and to the parser-wide map, unless the label is
     * already present. The first definition in the document wins.
     */
    public final void addReferences(ListController2 bq) {
        for (NamedValueElement ref : bq.getItems()) {
            bq.getBlock().addReference(ref);

            String label = ref.getName();
            if (!linkReferences.containsKey(label)) {
                linkReferences.put(label, ref);
            }
        }
    }

    /**
     * The parser state exposes the matched block parser to each factory. Factories are tried in
     * list order, and a result that is not a BlockStart means no start.
     */
    public final BlockStart findBlockStart(BlockHandler blockParser) {
        ParserStateImpl parserState = new ParserStateImpl(blockParser);
        for (BlockStartFactory blockParserFactory : blockStartFactories) {
            Pipeline blockStart = blockParserFactory.tryStart(this, parserState);
            if (blockStart instanceof BlockStart) {
                return (BlockStart) blockStart;
            }
        }
        return null;
    }

    public final void addOpenBlock(OpenBlock block) {
        openBlocks.add(block);
    }

    public final OpenBlock popOpenBlock() {
        // Removes the top of the stack; an empty stack makes ArrayList.remove throw.
        OpenBlock block = openBlocks.remove(openBlocks.size() - 1);
        return block;
    }

    /**
     * Add the rest of the current line to the active block.
     */
    public final void addLine() {
        CharSequence content;
        // After advanceToColumn stepped back, index points at the tab itself. The text after it is
        // prefixed with one space per column up to the next tab stop. Example: column 2 with a
        // stop at 4 gives two spaces.
        if (partiallyConsumedTab) {
            content = lineText.getContent().subSequence(index + 1, lineText.getContent().length()); // Skip the part of the tab that is consumed
            // Leading spaces represent the rest of the tab.
            int spaces = TextCheck.columnsToNextTabStop(column);
            StringBuilder builder = new StringBuilder(content.length() + spaces);
            for (int i = 0; i < spaces; i++) {
                builder.append(' ');
            }
            content = builder.append(content).toString();
        } else if (index == 0) {
            content = lineText.getContent();
        } else {
            content = lineText.getContent().subSequence(index, lineText.getContent().length());
        }
        // Note that we add the source span without adjusted column index.

        ItemAdder sourceSpan = parserOptions == SourceSpanMode.BLOCKS_AND_INLINES
                ? ItemAdder.of(lineNumber, index, content.length())
                : null;

        // A per-line span is attached only when inline spans are requested; in other modes the
        // text carries none.
        ItemRemover newItem = ItemRemover.of(content, sourceSpan);
        getActiveBlock().addLine(newItem);
        // After the text is added, every open block's span is extended for this line.
        updateSourceSpans();
    }

    public final void updateSourceSpans() {
        if (parserOptions != SourceSpanMode.NONE) {
            // Add source spans for all still-open blocks except the document block.
            for (int i = 1; i < openBlocks.size(); i++) {
                // Each block except the document gets a span from its start index to the end of
                // the line; zero-length spans, such as for a block starting at the line end, are
                // skipped.
                OpenBlock openBlock = openBlocks.get(i);
                int startIndex = OpenBlock.getStartIndex(openBlock);
                int length = lineText.getContent().length() - startIndex;
                if (length != 0) {
                    OpenBlock.getBlockParser(openBlock).addSourceSpan(
                            ItemAdder.of(lineNumber, startIndex, length));
                }
            }
        }
    }

    public final void addChildBlock(OpenBlock block) {
        // First close any unfinished blocks, so children are added to the last open block.
        while (!getActiveBlock().canContain(OpenBlock.getBlockParser(block).getBlock())) {
            finalizeBlocks(1);
        }

        // Append this block as child of the current tip.
        getActiveBlock().getBlock().appendChild(OpenBlock.getBlockParser(block).getBlock());

        // Push it on the stack of open blocks.
        addOpenBlock(block);
    }

    /**
     * Close the active block, unlink its node and return it.
     */
    public final Block popBlockContent() {
        // Unlike finalizeBlocks, the parser is not added to allBlockParsers, and its node is
        // unlinked from its parent before being returned.
        BlockHandler blockParser = OpenBlock.getBlockParser(popOpenBlock());
        if (blockParser instanceof ListController2) {
            addReferences((ListController2) blockParser);
        }
        blockParser.closeBlock();

        blockParser.getBlock().unlink();

        return blockParser.getBlock();
    }

    /**
     * Pops and closes the given number of blocks from the top, deepest first, and queues each for
     * inline parsing.
     */
    public final void finalizeBlocks(int unmatchedBlocks) {
        // finalize any blocks not matched
        for (int i = 0; i < unmatchedBlocks; i++) {
            OpenBlock openBlock = popOpenBlock();
            BlockHandler parser = OpenBlock.getBlockParser(openBlock);
            finalizeBlock(parser);
            allBlockParsers.add(parser);
        }
    }

    public final void finalizeBlock(BlockHandler blockParser) {
        // References are gathered before closeBlock runs.
        if (blockParser instanceof ListController2) {
            ListController2 p = (ListController2) blockParser;
            addReferences(p);
        }

        blockParser.closeBlock();
    }

    /**
     * Parse the inline content of all closed blocks.
     */
    public final void processInlines() {
        // A single inline parser serves every block, and the reference map is complete by now, so
        // a reference defined late in the document resolves in earlier blocks.
        InlineParserContext context = new InlineParserContext(inlineProcessors, linkReferences);
        RenderContext inlineParser = inlineParserFactory.create(context);

        for (BlockHandler blockParser : allBlockParsers) {
            blockParser.parseInlines(inlineParser);
        }
    }

    /**
     * Closes every open block, the document included, before inline parsing.
     */
    public final ParsedDocument finalizeAndParseAllBlocks() {
        // finalize remaining blocks
        finalizeBlocks(openBlocks.size());

        processInlines();

        return documentBlock.getBlock();
    }

    /**
     * Gives factories the matched block parser and, when it is a ListController2, its ItemSet; any
     * other parser yields an empty set.
     */
    public static class ParserStateImpl implements DependencyProvider {
        public final BlockHandler blockParser;

        public ParserStateImpl(BlockHandler blockParser) {
            this.blockParser = blockParser;
        }

        @Override
        public BlockHandler getFirstService() {
            return blockParser;
        }

        @Override
        public ItemSet getSecondService() {
            if (blockParser instanceof ListController2) {
                return ((ListController2) blockParser).getItemSet();
            }
            return ItemSet.empty();
        }
    }

    /**
     * Pairs a block parser with the index where its content starts on the current line; startIndex
     * is rewritten on each line.
     */
    public static class OpenBlock {
        public final BlockHandler blockParser;
        public int startIndex;
        public OpenBlock(BlockHandler blockParser, int startIndex) {
            this.blockParser = blockParser;
            this.startIndex = startIndex;
        }
        public static BlockHandler getBlockParser(OpenBlock openBlock) {
            return openBlock.blockParser;
        }
        public static int getStartIndex(OpenBlock openBlock) {
            return openBlock.startIndex;
        }
        /**
         * Returns the value it stored.
         */
        public static int setStartIndex(OpenBlock openBlock, int startIndex) {
            openBlock.startIndex = startIndex;
            return startIndex;
        }
    }
}
