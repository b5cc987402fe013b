/*
 * Wraps one StreamCodec chosen at construction: a byte-array input builds a BiffWorkbook and a
 * path builds a CsvWorkbook. Each method then forwards straight to that delegate. The shorter
 * constructors pass CharsetSetting.DEFAULT.
 */
package unnamed;

public class WorkbookWrapper {
    public static final Logger LOGGER = Logger.getLogger(WorkbookWrapper.class);
    public StreamCodec delegate;

    public WorkbookWrapper(byte[] inputFile, WorkbookSettings ws,
                           WorkbookConfig options,
                           WorkbookCallback wbCallback,
                           WorkbookOptions workbookOptions)
            throws StreamException {
        this(inputFile, ws, options, wbCallback, workbookOptions, CharsetSetting.DEFAULT);
    }

    public WorkbookWrapper(byte[] inputFile, WorkbookSettings ws,
                           WorkbookConfig options,
                           WorkbookCallback wbCallback,
                           WorkbookOptions workbookOptions
            , CharsetSetting charsetSetting)
            throws StreamException {
        // Options whose BIFF settings report BIFF8 as unsupported are rejected before the delegate
        // is built; options without BIFF settings pass.
        if (options.getBiffSettings() != null &&
                !options.getBiffSettings().isBiff8Supported()) {
            throw new StreamException(StreamException.BIFF8_SUPPORTED);
        }

        // A callback is required on the binary path; the CSV constructors do not check for one.
        Assert.assertTrue(wbCallback != null);

        delegate = new BiffWorkbook(inputFile, ws, options,
                wbCallback, workbookOptions, charsetSetting);
    }

    public WorkbookWrapper(String csvFilePath, WorkbookConfig options,
                           WorkbookCallback wbCallback,
                           WorkbookOptions workbookOptions) {
        delegate = new CsvWorkbook(csvFilePath, options, wbCallback, workbookOptions, CharsetSetting.DEFAULT);
    }

    public WorkbookWrapper(String csvFilePath, WorkbookConfig options,
                           WorkbookCallback wbCallback,
                           WorkbookOptions workbookOptions
            , CharsetSetting charsetSetting) {
        delegate = new CsvWorkbook(csvFilePath, options, wbCallback, workbookOptions, charsetSetting);
    }

    /**
     * These methods pass their arguments unchanged to one delegate method each, with no range
     * checks here, so any checks on row and column bounds rest with the delegate.
     */
    public void removeRows(final int startRow, final int endRow) {
        delegate.setSize(startRow, endRow);
    }

    public void setRowsHidden(final int startRow, final int endRow, boolean hidden) {
        delegate.writeFrame(startRow, endRow, hidden);
    }

    public void setColumnsHidden(final int startCol, final int endCol, boolean hidden) {
        delegate.writeChunk(startCol, endCol, hidden);
    }

    public byte[] getBytes() {
        return delegate.getData();
    }

    public String getContents() throws StreamException {
        return delegate.getName();
    }

    public boolean isWriteProtected() {
        return delegate.isReady();
    }

    public void close() throws StreamException {
        delegate.close();
    }

    public void setRowsGrouped(final int startRow, final int endRow, boolean collapsed) {
        delegate.sendFrame(startRow, endRow, collapsed);
    }

    public void setColumnsGrouped(final int startCol, final int endCol, boolean collapsed) {
        delegate.flushFrame(startCol, endCol, collapsed);
    }
}
