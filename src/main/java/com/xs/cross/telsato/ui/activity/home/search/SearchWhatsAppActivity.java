/*
 * Opens the WhatsApp search screen on top of BaseSearchActivity: it sets the shared search options
 * first, then lets the base set up the screen and places a single SearchWhatsAppFragment. Its
 * heavy-search check row is repurposed as a "has contact" filter.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;

import unnamed.AppSettings;
import unnamed.SearchWhatsAppFragment;

public class SearchWhatsAppActivity extends BaseSearchActivity {

    public SearchWhatsAppFragment whatsAppFragment;
    public View heavySearchLayout;
    @Override
    public void initView() {
        // These base fields are assigned before super.initView, so they are already set when the
        // base class's initView runs; search mode 9 and a history limit of 6 apply to this screen.
        showHeavySearch = false;
        super.setHotBackground(R.drawable.bg_search_home, R.mipmap.ic_search_hot_word_title_r_firm);
        themeColor = R.color.my_theme_color;
        requireLogin = true;
        historyLimit = 6;
        searchMode = 9;
        CommonConfigBean commonConfig = AppSettings.getCommonConfig();
        // The free-usage config and rights type 32 are set only when a common config is cached;
        // otherwise both keep their inherited values.
        if (commonConfig!=null){
            freeConfig = commonConfig.getWsaSearch();
            rightsType = 32;
        }
        super.initView();
        setTitleRes(R.string.title_whatsapp);

        whatsAppFragment = new SearchWhatsAppFragment();
        // Added to the base fragments list as well as shown, and given the intent extras as its
        // arguments.
        fragments.add(whatsAppFragment);
        showFragment(whatsAppFragment, getIntent().getExtras());
        bindFragmentCallback(whatsAppFragment, true);
        heavySearchLayout = findViewById(R.id.ll_cb_heavy);
        TextView textView = findViewById(R.id.tv_cb_text);
        heavyCheckBox = findViewById(R.id.cb_heavy_search);
        // The check box ignores direct taps, and its row stays visible even though showHeavySearch
        // is false.
        heavyCheckBox.setClickable(false);
        Drawable bg = ContextCompat.getDrawable(getBaseActivity(), R.drawable.check_box);
        heavyCheckBox.setBackground(bg);
        textView.setText(R.string.filter_has_contact);
        findViewById(R.id.ll_heavy_search).setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_firms;
    }


    @Override
    public void loadData() {
        super.loadData();
    }
}
