/*
 * Shows a read-only list of phone-number check results passed in from the previous screen.
 * initView decodes a JSON array of SmsPhoneValidBean from lastActivityBean, falls back to an empty
 * list, shows the count, and then setupRecyclerView binds each entry to a row with platform name,
 * phone and a coloured status. For an enterprise account (isWaFirm), an entry in an invalid
 * country is shown as invalid even when its status is 1.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sms.SmsPhoneValidBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.RecyclerUtil;
import unnamed.StringUtils;
import unnamed.ViewHolder2;

/**
 * InvalidPhone - 短信发送
 */
public class InvalidPhoneActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public List<SmsPhoneValidBean> phoneList = new ArrayList<>();
    public BaseRecyclerAdapter<SmsPhoneValidBean> adapter;
    /**
     * Read from the "isWaFirm" map key of the incoming bean; false when no bean is passed.
     */
    public boolean isWaFirm;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invalid_phone;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("无效原因");
        LastActivityBean bean = this.lastActivityBean;
        if (bean != null) {
            isWaFirm = bean.getMapB("isWaFirm");
            String phoneJson = bean.getJsonText();
            if (!TextUtils.isEmpty(phoneJson)) {
                try {
                    // The anonymous TypeToken keeps the List element type for Gson; on a parse
                    // failure the exception is only logged and phoneList keeps its initial empty
                    // list.
                    phoneList = new Gson().fromJson(phoneJson, new TypeToken<List<SmsPhoneValidBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Gson returns null for JSON null, so this keeps size() below from seeing null.
            if (phoneList == null) phoneList = new ArrayList<>();
        }
        // Counts every entry, including those shown as valid; e.g. three entries give "共 3 个无效号码".
        setTextOrEmptyById(R.id.tv_size, "共 " + phoneList.size() + " 个无效号码");

        setupRecyclerView();
    }

    @Override
    public void loadData() {

    }

    /**
     * 设置RecyclerView
     */
    public final void setupRecyclerView() {
        // The adapter is given the same phoneList instance that initView filled.
        adapter = new BaseRecyclerAdapter<SmsPhoneValidBean>(getContext(), phoneList, R.layout.item_sms_phone_valid2) {
            @Override
            public void convert(ViewHolder2 holder, SmsPhoneValidBean bean, int position) {
                TextView tv_text1 = holder.getView(R.id.tv_item_text1);
                TextView tv_text2 = holder.getView(R.id.tv_item_text2);
                TextView tv_text3 = holder.getView(R.id.tv_item_text3);
                holder.setText(tv_text1, bean.getPlatformName());
                holder.setText(tv_text2, bean.getShowPhone());

                // A local copy, so the override below changes only the display and never the bean.
                int status = bean.getStatus();
                if (isWaFirm//企业号
                        && bean.getIsInvalidCountry() == 1//且是无效的国家
                        && status == 1//且在检测时是有效的
                ) {
                    //则改为无效
                    tv_text3.setText(StringUtils.firstNonEmptyOf(bean.getError(), "企业号不支持发该国家或地区"));
                    // Example: isWaFirm true, isInvalidCountry 1, status 1 and no error text shows
                    // the enterprise message in the error colour.
                    status = 0;
                } else tv_text3.setText(status == 1 ? "有效" : StringUtils.firstNonEmptyOf(bean.getError(), "无效"));
                // Status 1 uses the theme colour; anything else, including the override above,
                // uses the error red.
                tv_text3.setTextColor(CommonUtils.getColor2(status == 1 ? R.color.my_theme_color_customs : R.color.red_error));
            }
        };

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.setDividerColor(recyclerView,1,R.color.color_0A000000);
        recyclerView.setAdapter(adapter);
    }

}
