/*
 * Shows one of three content fragments inside a fragment-hosting base activity, chosen from the
 * LastActivityBean passed in. When the "isAnalyse" flag is set, it shows the analysis fragment
 * with a download-report button. Otherwise, type 0 shows the trade-info fragment and types 1 and 2
 * show the company fragment with an export button. Each button acts only after
 * AccountUtils.runIfHasRight passes. It then either opens DownloadAnalysisReportActivity with the
 * analysis fragment's base parameters or asks the company fragment to export.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.DownloadAnalysisReportActivity;

import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.Customs3AnalyseFragment;
import unnamed.Customs3TradeInfoFragment;
import unnamed.CustomsCompanyFragment;
import unnamed.ImageLoader;

public class CustomsSearch3Activity extends BaseAddFragmentActivity {
    public Customs3AnalyseFragment analyseFragment;
    public Customs3TradeInfoFragment tradeInfoFragment;
    public CustomsCompanyFragment researchFragment;

    /**
     * Stays 0 when no lastActivityBean arrives, so the trade-info fragment is the default.
     */
    public int type;
    public boolean isAnalyse;

    public ImageView downloadIcon;
    public TextView downloadText;
    public View downloadView;

    @Override
    public void initView() {
        themeColor = R.color.my_theme_color_customs;
        getWaitSendView(true);

        int titleRes = R.string.tab_customs_trade_info;
        if (null != lastActivityBean) {
            type = lastActivityBean.getType();
            isAnalyse = lastActivityBean.getMapB("isAnalyse");
        }

        // The analyse flag wins over type, and type is then ignored.
        if (isAnalyse) {
            currentFragment = analyseFragment = new Customs3AnalyseFragment();
            titleRes = R.string.tab_customs_analyse;
            setupDownloadButton(true);
        } else {
            // For a type outside 0 to 2, no fragment is assigned here, and the null check below
            // decides whether anything is shown.
            switch (type) {
                case 0: {
                    currentFragment = tradeInfoFragment = new Customs3TradeInfoFragment();
                    titleRes = R.string.tab_customs_trade_info;
                    break;
                }
                case 1:
                case 2: {
                    // Type 1 gets the buyer title and type 2 the supplier title; both share the
                    // same fragment.
                    titleRes = 1 == type ? R.string.research_buyer : R.string.research_supplier;
                    currentFragment = researchFragment = new CustomsCompanyFragment();
                    setupDownloadButton(false);
                    break;
                }
            }
        }

        if (null != currentFragment) {
            showFragmentWithArgs(currentFragment);
            setTitleRes(titleRes);
        }
    }

    /**
     * True gives the report icon and label, gated by right 15; false gives the export icon and
     * label, gated by right 14. The container is emptied first so repeated calls leave a single
     * button.
     */
    public void setupDownloadButton(boolean tempIsAnalyse) {
        LinearLayout tempAddViewContainer = getAddViewContainer();

        downloadView = CommonUtils.inflateView(getContext(), R.layout.layout_download_report);
        downloadIcon = downloadView.findViewById(R.id.img_download);
        downloadText = downloadView.findViewById(R.id.tv_download);

        ImageLoader.loadImage(getContext(), tempIsAnalyse ? R.mipmap.ic_download_analysis_report : R.mipmap.ic_my_export_record, downloadIcon);

        downloadText.setText(tempIsAnalyse ? "下载报告" : "导出数据");

        tempAddViewContainer.removeAllViews();
        tempAddViewContainer.addView(downloadView);

        // The listener sits on the container, not the inflated view, so a tap anywhere in the
        // container triggers it.
        tempAddViewContainer.setOnClickListener(v -> {
            if (tempIsAnalyse) {
                AccountUtils.runIfHasRight(15, getContext(), this::openDownloadReport);
            } else {
                AccountUtils.runIfHasRight(14, getContext(), this::exportData);
            }
        });
    }

    private void exportData() {
        // researchFragment is set only on the type 1 or 2 path, which is the only path that wires
        // this export action.
        researchFragment.openExport();
    }

    private void openDownloadReport() {
        // analyseFragment exists here because only the analyse path wires the report button; its
        // base params become the map, plus the "isCustoms3" flag.
        ActivityNavigator.startActivityWithBean(getContext(), DownloadAnalysisReportActivity.class, new LastActivityBean().setMap(analyseFragment.buildBaseParams()).putB("isCustoms3"));
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_search3;
    }

}
