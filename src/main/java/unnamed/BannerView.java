/*
 * Builds a toggle switch entirely in code. The track is 40x22 dp with 2 dp padding, and the round
 * thumb moves by switching the track's gravity between start and end. setCanTurn only changes the
 * state and the thumb position. The click handler works only after setActive(true); it flips the
 * state through setCanTurn and then tells the listener.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;

/**
 * On/off switch built in code: a rounded track (switchView) with a round thumb that sits at the
 * start when off and at the end when on. While active, a tap flips the state and tells the
 * listener the new state.
 */
public class BannerView {
    public interface BannerListener {
        void accept(boolean turned);
    }

    /**
     * The track; getView returns it so the caller can add it to a layout.
     */
    public RadiusLinearLayout switchView;
    public RadiusTextView thumbView;
    public BannerListener listener;
    public boolean turned;
    public boolean active;

    public BannerView(Context context) {
        int height = ViewUtils.dpToPx(22f);
        switchView = new RadiusLinearLayout(context);
        switchView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(40f), height));
        // Half the height rounds the ends fully, e.g. a 22 dp height gives an 11 dp radius.
        switchView.cornerRadius = height / 2f;
        switchView.setPadding(ViewUtils.dpToPx(2f), ViewUtils.dpToPx(2f), ViewUtils.dpToPx(2f), ViewUtils.dpToPx(2f));
        switchView.setColorId(R.color.my_theme_color);
        thumbView = new RadiusTextView(context);
        // The thumb fills the track height minus the 2 dp padding above and below, e.g. 22 dp - 4
        // dp = 18 dp.
        int thumb = height - ViewUtils.dpToPx(4f);
        thumbView.setLayoutParams(new LinearLayout.LayoutParams(thumb, thumb));
        thumbView.cornerRadius = thumb / 2f;
        thumbView.strokeWidth = ViewUtils.dpToPx(1f);
        thumbView.initPaints();
        thumbView.setColorResources(R.color.my_theme_color, R.color.white);
        switchView.addView(thumbView);
        switchView.setOnClickListener(v -> {
            if (!active) return;
            // The state is flipped before the listener runs, so the listener receives the new
            // value.
            setCanTurn(!turned);
            if (listener != null) listener.accept(turned);
        });
        // Starts off, with the thumb at the start; active stays false, so taps do nothing until
        // setActive(true).
        setCanTurn(false);
    }

    public View getView() {
        return switchView;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setCanTurn(boolean turned) {
        this.turned = turned;
        switchView.setGravity((turned ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
    }

    /** Taps flip the switch only while active. */
    public void setActive(boolean active) {
        this.active = active;
    }
}
