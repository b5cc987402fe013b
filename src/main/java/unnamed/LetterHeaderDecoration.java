/*
 * Draws letter section headers for a list of StorageConfig entries that is already ordered by
 * letter. getItemOffsets reserves headerHeight of space above each entry that starts a group, and
 * onDraw paints a header band into that space, below the items. onDrawOver then paints the current
 * group's header above everything at the top of the list. All three use isGroupStart and getLetter
 * on the same list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;

import java.util.List;

/**
 * A-Z group headers of a contact list sorted by letter: each entry's letter is its secretKey
 * (the accessKey is the name). A header band with the letter is drawn above the first entry of
 * each letter, and the current letter's header stays pinned at the top while scrolling.
 */
public class LetterHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must match the adapter's data position for position, because adapter positions index
     * straight into it.
     */
    public List<StorageConfig> list;
    public int headerHeight;
    public int textPadding;
    public Paint bgPaint = new Paint();
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rect textBounds = new Rect();

    public LetterHeaderDecoration(Context context, List<StorageConfig> list) {
        this.list = list;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels: at density 3, the band is 84 px high and
        // the text starts 48 px in.
        headerHeight = (int) (28 * density);
        textPadding = (int) (16 * density);
        bgPaint.setColor(context.getResources().getColor(R.color.color_f1f1f1));
        textPaint.setColor(context.getResources().getColor(R.color.color_646566));
        textPaint.setTextSize(14 * density);
    }

    public String getLetter(int position) {
        // Positions outside the list, such as -1 for a view being removed, give null, which means
        // no header.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position).getSecretKey();
    }

    /** Whether position starts a new letter group. */
    public boolean isGroupStart(int position) {
        String letter = getLetter(position);
        // For example, with letters A, A, B, positions 0 and 2 start groups; an entry with a null
        // letter never does.
        return letter != null && (position == 0 || !TextUtils.equals(letter, getLetter(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top offset is set; that extra space is where onDraw paints the band.
        outRect.set(0, isGroupStart(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) {
                // The band ends where the child's top margin begins, so it sits directly above the
                // child.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawHeader(c, left, bottom - headerHeight, right, bottom, getLetter(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        // The first attached child is treated as the top item, and its letter is the one pinned.
        int position = parent.getChildAdapterPosition(first);
        String letter = getLetter(position);
        if (letter == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The pinned header is pushed up by the next group's header.
        String next = getLetter(position + 1);
        // When the next item has another letter and the first item's bottom is above the band's
        // bottom, the band moves up with it: with headerHeight 84, padding 0 and a bottom of 50,
        // top becomes -34.
        if (next != null && !letter.equals(next) && first.getBottom() < top + headerHeight) {
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, letter);
    }

    public void drawHeader(Canvas c, int left, int top, int right, int bottom, String letter) {
        c.drawRect(left, top, right, bottom, bgPaint);
        // textBounds is reused on every draw, so no Rect is allocated per header.
        textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
        // The baseline centres the text's bounds in the band: with a band of 84 and text 30 high,
        // it is top + 57.
        c.drawText(letter, left + textPadding, top + (headerHeight + textBounds.height()) / 2f, textPaint);
    }
}
