/*
 * Lets the user pick a mail folder and hands the choice back to the calling screen. loadData
 * fetches the folder list, the adapter shows it with selection turned on, and "完成" returns the
 * chosen folder through finishWithBean. The selection lives in the static
 * MailboxFileAdapter.selectedFile, which initView clears, so a choice from an earlier visit does
 * not carry over.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.view.View;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxFileBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.MailboxFileAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

//移动邮件到文件夹
public class MailboxMoveFileActivity extends BaseActivity {
    public List<MailboxFileBean> files = new ArrayList<>();
    public MailboxFileAdapter fileAdapter;
    public View emptyView;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_move_file;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("移动邮件");
        emptyView = findViewById(R.id.lv_no_data0);
        TextViewHelper.setViewsVisible(true, findViewById(R.id.view_divider_act_top));
        setRightText("完成", themeColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's static selection; with nothing chosen, a toast is shown and
                // the screen stays open.
                MailboxFileBean bean = MailboxFileAdapter.selectedFile;
                if (bean == null) {
                    ToastUtils.showResId(R.string.please_select);
                    return;
                }
                finishWithBean(bean);
            }
        });
        // Item clicks only redraw the list, so the selection mark follows selectedFile.
        fileAdapter = MailboxFileAdapter.create(getContext(), findViewById(R.id.rv_file), files, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {
                fileAdapter.refresh();
            }
        });
        MailboxFileAdapter.selectedFile = null;
        // Turns on the selection marks, which this screen needs and other users of the adapter may
        // not.
        fileAdapter.selectable = true;
    }

    @Override
    public void loadData() {
        loadFiles();
    }

    public final void loadFiles() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.handleMailGroupList);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(returnBean -> onFileListResult(returnBean)));
    }

    /**
     * The list is cleared on both success and failure, so a failed load shows the empty view; the
     * "完成" button is hidden whenever there are no folders to choose.
     */
    private void onFileListResult(HttpReturnBean returnBean) {
        Base0Activity.logMessage("接口返回：" + returnBean.getText());
        files.clear();
        if (returnBean.isDataOk()) {
            files.addAll(returnBean.getList(MailboxFileBean.class));
        } else {
            ToastUtils.showHttpError(returnBean);
        }
        TextViewHelper.setViewsVisible(files.isEmpty(), emptyView);
        TextViewHelper.setViewsVisible(!files.isEmpty(), getRightTextView());
        fileAdapter.refresh();
    }
}
