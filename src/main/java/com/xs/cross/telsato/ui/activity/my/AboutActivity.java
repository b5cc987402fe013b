/*
 * Shows the app's version, its update notes, a formatted build time and a registration label that
 * links out. The constructor reads the stored app info before any view exists, and initView passes
 * it to showAppInfo, which opens the upgrade dialog or shows an error toast. loadData then fills
 * the version, the update content and the build-time fields.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.ToastUtils;

/*
 * 关于产品
 * */
public class AboutActivity extends BaseActivity
{
    /**
     * Read in the constructor and possibly null; both showAppInfo and loadData check for null
     * before using it.
     */
    public AppInfoBean appInfo;
    public TextView versionText;
    public TextView contentText;

    public AboutActivity()
    {
        appInfo = AppSettings.getAppInfo();
    }

    /**
     * 将固定时间（yyyy_MM_dd_HH_mm）转为展示格式
     */
    public static String getBuildTime()
    {
        String time = "2025_06_20_20_55";
        String targetFormat = "yyyy年MM月dd日 HH:mm";
        // The fixed string is parsed with the underscore pattern and then reformatted, so
        // yyyy_MM_dd_HH_mm becomes yyyy年MM月dd日 HH:mm.
        long timestamp = DateUtils.parseToMillis(time, "yyyy_MM_dd_HH_mm");
        return DateUtils.formatWithPattern(timestamp, targetFormat);
    }

    public final void showAppInfo(AppInfoBean bean)
    {
        // A non-null bean opens the upgrade dialog with no third argument, and a null bean only
        // shows a retry toast.
        if (bean != null)
        {
            DialogHelper.createUpgradeDialog(getBaseActivity(), bean, null);
        } else
        {
            ToastUtils.showResId(R.string.err_data_retry);
        }
    }


    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_about;
    }

    @Override
    public void initView()
    {
        setTitleRes(R.string.about_product);
        versionText = (TextView) findViewById(R.id.tv_version);
        contentText = (TextView) findViewById(R.id.tv_text);
        // Called during view setup, so the upgrade dialog or the error toast appears as soon as
        // the page opens.
        showAppInfo(appInfo);
        TextView tvIcp = findViewById(R.id.tv_icp);
        setTextOrEmpty(tvIcp, "粤ICP备2021137358号-2A");
        // Tapping the label opens the registry site through the navigator with type 1 and an empty
        // title.
        tvIcp.setOnClickListener(v -> openBeianSite(v));
    }

    private void openBeianSite(View v)
    {
        ActivityNavigator.openLinkByType(getContext(), "", "https://beian.miit.gov.cn", 1);
    }

    @Override
    public void loadData()
    {
        // For example, a version name of 1.2.0 is shown as V1.2.0.
        String currentVersion = "V" + CommonUtils.getVersionName();
        versionText.setText(currentVersion);
        // Falls back to the no-update-content resource when appInfo is null or has no update
        // content.
        String contentInfo = appInfo != null ? appInfo.getUpdateContent() : null;
        if (contentInfo == null)
        {
            contentInfo = BaseActivity.getStringRes(R.string.no_updated_content);
        }
        setTextOrEmpty(contentText, contentInfo);
        // A failure while parsing or formatting the build time is only logged, and tv_time keeps
        // its layout text.
        try
        {
            TextView tvBuildTime = findViewById(R.id.tv_time);
            setTextOrEmpty(tvBuildTime, getBuildTime());
        } catch (Exception e)
        {
            Base0Activity.logMessage("AboutActivityErr:" + e);
        }
    }

}
