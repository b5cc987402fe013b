// Plain stand-in for MagicIndicator (not the real one): a FrameLayout holding a horizontal title container.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private boolean adjustMode;
    private boolean skimOver;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }
}
