/*
 * Draws a name badge, text on a colored background, or a picture in its place. Subclasses
 * implement setHeadNameAndColor() to fill headName and headBackcolor. The instance setHeadName
 * overloads call it before painting. The holder overload chooses between loading an image and
 * drawing that badge. The static overloads skip the fields and derive text and color from a
 * nickname on each call.
 */
package com.xs.cross.telsato.bean.home.b;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.BaseHumpBean;

import unnamed.ImageLoader;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ViewHolder2;

public abstract class HeadNameBean extends BaseHumpBean {
    /**
     * Badge text and color. The two-argument setHeadNameAndColor fills them only while headName is
     * null, so the first values stick.
     */
    public String headName;
    public int headBackcolor;


    public void setHeadName(RadiusLinearLayout ll_head_name, TextView tv_head_name) {
        setHeadNameAndColor();
        // Using the same value for stroke and fill gives a solid badge.
        ll_head_name.setStrokeAndFillColors(headBackcolor, headBackcolor);
        tv_head_name.setText(headName);
    }

    public void setHeadNameAndColor(String isoCountryCode,String hint) {
        if (headName==null){
            // Text comes from StringUtils.phonePrefix(isoCountryCode). The color comes from
            // getOrangeColor applied to alphaNumIndex(hint). Once headName is set, later calls
            // change nothing.
            headName = StringUtils.phonePrefix(isoCountryCode);
            int colorIndex = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(hint));
            headBackcolor = colorIndex;
        }

    }

    public abstract void setHeadNameAndColor();
    public void setHeadName(RadiusTextView tv_head_name) {
        setHeadNameAndColor();
        tv_head_name.setStrokeAndFillColors(headBackcolor, headBackcolor);
        tv_head_name.setText(headName);
    }

    public void setHeadName(Context context, ViewHolder2 holder, String headUri, int type) {
        ImageView img_head_name = holder.getView(R.id.img_head_name);
        RadiusLinearLayout ll_head_name = holder.getView(R.id.rll_head_name);
        TextView tv_head_name = holder.getView(R.id.tv_head_name);
        // TextUtils.isEmpty treats both null and "" as empty. Empty shows the badge and hides the
        // image; otherwise only the image is shown and loaded.
        boolean empty = TextUtils.isEmpty(headUri);

        TextViewHelper.setVisibleOrGone(img_head_name, !empty);
        TextViewHelper.setVisibleOrGone(ll_head_name, empty);
        TextViewHelper.setVisibleOrGone(tv_head_name, empty);
        if (empty){
            setHeadName(ll_head_name,tv_head_name);
        }else {
            ImageLoader.loadImage(context, headUri, img_head_name, type);
        }

    }

    /**
     * Recomputes initials and color on every call and leaves headName and headBackcolor untouched.
     * The color is picked from the initials, not from the full nickname.
     */
    public static void setHeadName(RadiusTextView tv_head_name, String nickname) {
        String initials = StringUtils.initials(nickname);
        int colorIndex = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(initials));
        tv_head_name.setStrokeAndFillColors(colorIndex, colorIndex);
        tv_head_name.setText(initials);
    }


    public static void setHeadName(RadiusLinearLayout ll_head_name, TextView tv_head_name, String nickname) {
        String initials = StringUtils.initials(nickname);
        int colorIndex = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(initials));
        ll_head_name.setStrokeAndFillColors(colorIndex, colorIndex);
        tv_head_name.setText(initials);
    }



}
