/*
 * Switches MobclickAgent to automatic page collection and does nothing else.
 */
package unnamed;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

/**
 * Usage statistics (Umeng analytics), after UMConfigure.init: pages are counted automatically.
 */
public class StatsInit {

    public static void init(Application application) {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
