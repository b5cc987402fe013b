/*
 * Shows one person's avatar, name and phone number, and lets the user copy the phone number.
 * initView binds the views; loadData passes fixed values to showDetails, which fills them and
 * decides whether the copy area appears.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;

public class WhatsAppPersonDetails extends BaseActivity {
    public ImageView headImage;
    public TextView nameText, phoneText;
    public View  copyLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_person_details;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.title_lin_personal_details);
        headImage = findViewById(R.id.img_head);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        copyLayout = findViewById(R.id.ll_copy);
    }

    @Override
    public void loadData() {
        String imageUrl = CommonUtils.getImageUrl(0);
        String name = "666", phone = "1550000000";
        showDetails(imageUrl, name, phone);
    }

    public final void showDetails(String imageUrl, String name, String phone) {
        ImageLoader.load(getContext(), imageUrl, headImage);
        // Both text fields go through setTextOrDash, so empty values are handled by that helper,
        // not here.
        setTextOrDash(nameText, name);
        setTextOrDash(phoneText, phone);
        // A blank phone hides the copy area so nothing empty can be copied; otherwise the click
        // copies the exact phone string passed in.
        if (StringUtils.isBlank(phone)) {
            copyLayout.setVisibility(View.GONE);
        } else {
            copyLayout.setVisibility(View.VISIBLE);
            copyLayout.setOnClickListener(view -> copyPhone(phone, view));
        }


    }

    private void copyPhone(String phone, View view) {
        CommonUtils.copyText(getContext(), phone);
    }

}
