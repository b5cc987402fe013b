/*
 * Shows a tutorial image. When the intent bean is a MyTypeBean, its text becomes the title and its
 * type is used as the drawable resource id.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;

public class TutorialImgActivity extends BaseActivity {

    public MyTypeBean myTypeBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tutorial_img;
    }

    @Override
    public void initView() {
        // Runs first so the screen still has a title when the extra is missing or of another type.
        refreshTitle();

        Serializable beanExtra = getBeanExtra();

        if (beanExtra instanceof MyTypeBean) {
            myTypeBean = (MyTypeBean) beanExtra;

            setTitleAndRefresh(myTypeBean.getText());

            ImageView imageView = (ImageView) findViewById(R.id.img);
            // The type must be a valid drawable resource id.
            imageView.setImageResource(myTypeBean.getType());
        }
    }

    @Override
    public void loadData() {

    }
}
