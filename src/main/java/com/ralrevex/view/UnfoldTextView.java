/*
 * Shows text folded to a set number of lines with a coloured, clickable expand label, and unfolds
 * it to the full text followed by a collapse label. setUnfoldText sets the plain text and waits
 * for one pre-draw pass, when a layout exists, before calling showCollapsed. showCollapsed reads
 * that layout and rebuilds the text with the label only if it has more lines than
 * collapsedLineCount. Clicking a label swaps between showCollapsed and showExpanded;
 * expandListener gets true on unfolding and false on folding. setUnfoldTextCollapse skips the wait
 * and shows the unfolded form at once.
 */
package com.ralrevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import unnamed.CommonUtils;
import androidx.annotation.NonNull;

public class UnfoldTextView extends androidx.appcompat.widget.AppCompatTextView {
    public int collapsedLineCount;
    public int collapsedColor;

    /**
     * Read only inside setUnfoldText, so it must be set before that call for the
     * copy-on-long-press handler to be installed.
     */
    public boolean longPressCopy = false;
    public String expandLabel = CommonUtils.getStringRes(R.string.unfold);
    public String collapseLabel = CommonUtils.getStringRes(R.string.collapse);
    /**
     * When set, clicking the same-line expand label folds the text again and reports false to this
     * listener; see showCollapsed.
     */
    public Callbacks.ObjectCallback selectListener;
    /**
     * Always this view; every text and layout call below goes through it.
     */
    public AppCompatTextView textView;
    /*当超出最大行时，展开键是否另起一行展示
     * 如果为false，展开键加到最后一行*/
    public boolean collapseOnNewLine = false;

    public Callbacks.BooleanCallback expandListener;

    /**
     * The one-shot fold listener still waiting from the last setUnfoldText call.
     */
    private ViewTreeObserver.OnPreDrawListener pendingPreDrawListener;

    public UnfoldTextView(Context context) {
        this(context, null);
    }

    public UnfoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnfoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs, defStyleAttr);
        textView = this;
    }

    public final void readStyleAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LRRadius, defStyle, 0);
        // Reads LRRadius attributes. lr_foldColor gives the label colour, defaulting to
        // my_theme_color, and lr_collapsedLines gives the collapsed line count, defaulting to 5.
        collapsedColor = a.getColor(R.styleable.LRRadius_lr_foldColor, CommonUtils.getColor2(R.color.my_theme_color));
        collapsedLineCount = a.getInt(R.styleable.LRRadius_lr_collapsedLines, 5);
        a.recycle();
    }

    public void setUnfoldText(final String text) {
        textView.setText(text);
        setText3(text);
    }

    public void setUnfoldTextCollapse(final String text) {
        textView.setText(text);
        showExpanded(text);
    }

    private void setText3(final String text) {
        // Drops a listener left pending by an earlier call; otherwise it would fire later and fold
        // the old text over the new.
        if (pendingPreDrawListener != null) {
            textView.getViewTreeObserver().removeOnPreDrawListener(pendingPreDrawListener);
            pendingPreDrawListener = null;
        }
        // Null or empty text is shown as is, with no fold pass and no long-press handler.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ViewTreeObserver vto = textView.getViewTreeObserver();
        pendingPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself so the fold runs once per setUnfoldText, and clears the field
                // only if no newer listener has replaced it.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (pendingPreDrawListener == this) {
                    pendingPreDrawListener = null;
                }
                showCollapsed(text);
                // Returning false cancels the current draw pass, so the full text is not drawn
                // before it is folded.
                return false;
            }
        };
        vto.addOnPreDrawListener(pendingPreDrawListener);
        if (longPressCopy) {
            textView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommonUtils.copyText(getContext(), text);
                    // Returning false leaves the long click unconsumed, so other long-press
                    // handling still runs.
                    return false;
                }
            });
        }
    }

    /**
     * 展开
     */
    public final void showExpanded(final String text) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showCollapsed(text);
                if (expandListener != null)
                    expandListener.accept(false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips the default link colour and underline, so the label
                // keeps the collapsedColor span and has no underline.
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        ssb.append(collapseLabel);
        // Both spans cover exactly the appended label, the last collapseLabel.length() characters.
        ssb.setSpan(new ForegroundColorSpan(collapsedColor), ssb.length() - collapseLabel.length(),
                ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan, ssb.length() - collapseLabel.length(),
                ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
    }

    public final void showCollapsed(final String text) {
        int unfoldTextViewWidth = textView.getWidth();
        TextPaint textPaint = textView.getPaint();
        Layout layout = textView.getLayout();
        // Before the first layout there is nothing to measure, so the text is left as is.
        if (layout == null) {
            return;
        }

        int lineCount = layout.getLineCount();
        if (lineCount > collapsedLineCount) {
            CharSequence ellipsizeContent;
            if (collapseOnNewLine) {
                int start = layout.getLineStart(collapsedLineCount - 1);
                // The layout can hold more characters than text, such as the collapse label after
                // showExpanded, so the line end is clamped to text.length().
                int end = Math.min(text.length(), layout.getLineVisibleEnd(collapsedLineCount - 1));
                // The last kept line gets the full view width here, because the label goes on its
                // own line below.
                ellipsizeContent = TextUtils.ellipsize(text.subSequence(start, end), textPaint, unfoldTextViewWidth, TextUtils.TruncateAt.END);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        showExpanded(text);
                        if (expandListener != null)
                            expandListener.accept(true);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append((text.subSequence(0, start)));
                ssb.append(ellipsizeContent);
                ssb.append("\n");
                ssb.append(this.expandLabel);
                ssb.setSpan(new ForegroundColorSpan(collapsedColor), ssb.length() - this.expandLabel.length(),
                        ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(clickableSpan, ssb.length() - this.expandLabel.length(),
                        ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(ssb);
            } else {
                int start = layout.getLineStart(collapsedLineCount - 1);
                // Ellipsizes the last kept line into the width left after the label's measured
                // width, so the text and the label share that line.
                ellipsizeContent = TextUtils.ellipsize(text.subSequence(start, Math.min(text.length(), layout.getLineVisibleEnd(collapsedLineCount - 1))), textPaint, unfoldTextViewWidth - textPaint.measureText(expandLabel), TextUtils.TruncateAt.END);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // With a selectListener set, the text is unfolded and at once folded
                        // again, and that listener gets false; expandListener still receives true
                        // in either branch.
                        if (selectListener != null) {
                            showExpanded(text);
                            showCollapsed(text);
                            selectListener.accept(false);
                        } else {
                            showExpanded(text);
                        }

                        if (expandListener != null)
                            expandListener.accept(true);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append((text.subSequence(0, start)));
                ssb.append(ellipsizeContent);
                ssb.append(this.expandLabel);
                ssb.setSpan(new ForegroundColorSpan(collapsedColor), ssb.length() - this.expandLabel.length(),
                        ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(clickableSpan, ssb.length() - this.expandLabel.length(),
                        ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(ssb);
            }

        }

    }

    public void setExpand(String expandLabel) {
        this.expandLabel = expandLabel;
    }

    public void setSelect(Callbacks.ObjectCallback selectListener) {
        this.selectListener = selectListener;
    }
}
