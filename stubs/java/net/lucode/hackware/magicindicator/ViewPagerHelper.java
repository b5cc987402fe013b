// Plain stand-in for MagicIndicator (not the real one): ties a ViewPager to the indicator by marking
// the title of the current page as selected.
package net.lucode.hackware.magicindicator;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (magicIndicator.getChildCount() == 0 || !(magicIndicator.getChildAt(0) instanceof CommonNavigator)) {
                    return;
                }
                LinearLayout titles = ((CommonNavigator) magicIndicator.getChildAt(0)).getTitleContainer();
                for (int i = 0; i < titles.getChildCount(); i++) {
                    View title = titles.getChildAt(i);
                    title.setSelected(i == position);
                }
            }
        });
    }
}
