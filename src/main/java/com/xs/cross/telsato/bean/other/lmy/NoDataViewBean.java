/*
 * Binds an empty-state view. initNoDataView stores the root view and finds its image and two text
 * views; setView then pushes the configured texts, image height and image resource into them.
 * initGO, findViewById and setView all dereference noDataView, so initNoDataView must run first.
 */
package com.xs.cross.telsato.bean.other.lmy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;

import java.io.Serializable;

import unnamed.ImageLoader;
import unnamed.ViewUtils;

/**
 * @描述 无数据显示
 */
public class NoDataViewBean implements Serializable {
    public View noDataView;

    public ImageView img_no_data;
    public TextView tv_no_data_text1;
    public TextView tv_no_data_text2;

    public RadiusLinearLayout rll_go;
    public ImageView img_go;
    public TextView tv_go;

    /**
     * The default layout resource for the empty state; callers may assign another.
     */
    public int lId = R.layout.lv_no_data_base_go;
    public int img_no_dataH = -1;

    public int imgId;
    public String text1;
    public String text2;

    public NoDataViewBean() {

    }

    /**
     * Only meaningful when the layout holds rll_go, img_go and tv_go; findViewById returns null
     * for any that are missing.
     */
    public void initGO() {
        this.rll_go = noDataView.findViewById(R.id.rll_go);
        this.img_go = noDataView.findViewById(R.id.img_go);
        this.tv_go = noDataView.findViewById(R.id.tv_go);
    }

    public void initNoDataView(View noDataView) {
        this.noDataView = noDataView;

        this.img_no_data = noDataView.findViewById(R.id.img_no_data);
        this.tv_no_data_text1 = noDataView.findViewById(R.id.tv_no_data_text1);
        this.tv_no_data_text2 = noDataView.findViewById(R.id.tv_no_data_text2);
    }


    /**
     * A null text leaves the layout's own text in place, an img_no_dataH of -1 skips resizing, and
     * an imgId of 0 skips image loading.
     */
    public void setView() {
        setText(this.tv_no_data_text1, text1);
        setText(this.tv_no_data_text2, text2);
        if (img_no_dataH != -1) {
            ViewUtils.setSize(img_no_data, -1, img_no_dataH);
        }
        if (imgId != 0) {
            ImageLoader.loadImage(noDataView.getContext(), imgId, img_no_data);
        }
    }

    private void setText(TextView tv_no_data_text, String text) {
        if (tv_no_data_text != null
                && text != null) {
            tv_no_data_text.setText(text);
        }
    }

    public <T extends View> T findViewById(int resId) {
        return this.noDataView.findViewById(resId);
    }

    public void loadImage(ImageView imageView, Object img) {
        if (imageView != null) {
            ImageLoader.loadImage(imageView.getContext(), img, imageView);
        }
    }
}
