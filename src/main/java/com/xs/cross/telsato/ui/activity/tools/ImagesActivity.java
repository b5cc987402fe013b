/*
 * Shows a swipeable, one-per-page strip of images with a row of dots marking the current page.
 * initView sets up the horizontal list with an ImageAdapter over the shared items list and makes
 * PagerHelper page changes move the selected dot. loadData reads the start position and either URL
 * strings or ready-made beans from lastActivityBean, fills items, and calls showImages, which
 * builds the dots and moves the pager to the position. showImages needs the views and adapter that
 * initView creates.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideDotAdapter;
import unnamed.ImageAdapter;
import unnamed.PagerHelper;

/**
 * 图片预览
 */
public class ImagesActivity extends BaseActivity {
    /**
     * The same list instance is handed to ImageAdapter, so it is changed in place with clear and
     * add followed by a notify; assigning a new list would leave the adapter showing the old one.
     */
    public List<MyTypeBean> items = new ArrayList<>();
    /**
     * Index of the first image shown; showImages resets it to 0 when it falls outside the list.
     */
    public int position;
    public ImageAdapter imageAdapter;
    public RecyclerView imageList;
    public GuideDotAdapter dotAdapter;
    public RecyclerView dotList;
    public LinearLayoutManager layoutManager;
    public PagerHelper pagerHelper;

    public ImagesActivity() {
        // Created here so it exists before initView attaches it to the image list.
        this.pagerHelper = new PagerHelper();
    }

    /**
     * 图片url链接
     */
    public final void setImageUrls(List<String> urls) {
        this.items.clear();
        // Each URL becomes one item, in order, replacing everything shown before.
        for (int i = 0; i < urls.size(); i++) {
            this.items.add(new MyTypeBean(urls.get(i)));
        }
        showImages();
    }

    /**
     * 显示图片
     */
    public final void showImages() {
        // With no items nothing is built and the dot list keeps its current visibility.
        if (!this.items.isEmpty()) {
            //显示点
            this.dotList.setVisibility(View.VISIBLE);
            List<MyTypeBean> dotItems = new ArrayList<>();
            for (int i = 0; i < this.items.size(); i++) {
                dotItems.add(new MyTypeBean());
            }
            // For example, with 5 images a position of 7 or -1 becomes 0, while 3 is kept.
            if (this.position >= this.items.size() || position < 0) {
                this.position = 0;
            }
            Base0Activity.logMessage("position:" + position);
            this.dotAdapter = new GuideDotAdapter(this.getContext(), dotItems, R.layout.item_dot_guidelines_circle);
            // One grid column per dot keeps all dots on a single row, e.g. 4 images give a
            // 4-column grid.
            this.dotList.setLayoutManager(new GridLayoutManager(this.getContext(), dotItems.size()));
            this.dotList.setAdapter(this.dotAdapter);

            this.pagerHelper.setPosition(this.position);
            this.imageAdapter.notifyDataSetChanged();

            // The same position and refresh are applied again 50 ms later on the main thread,
            // repeating the step just above.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagerHelper.setPosition(position);
                    imageAdapter.notifyDataSetChanged();
                }
            }, 50);
        }
    }

    @Override
    public void loadData() {

        if (this.lastActivityBean != null) {
            this.position = this.lastActivityBean.getI();
            // The URL list wins when present; the bean list is used only when no URL list was
            // passed.
            List<String> urls = this.lastActivityBean.getStringList();
            if (urls != null) {
                this.setImageUrls(urls);
            } else if (this.lastActivityBean.getMyTypeBeans() != null) {
                this.items.clear();
                this.items.addAll(this.lastActivityBean.getMyTypeBeans());
                this.showImages();
            }
        }
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");

        this.imageList = findViewById(R.id.rv_image);
        this.dotList = findViewById(R.id.rv_dot);

        this.layoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
        this.imageList.setLayoutManager(this.layoutManager);

        // The item callback is empty, so tapping an image does nothing.
        this.imageAdapter = new ImageAdapter(this.getContext(), this.items, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {

            }
        });
        this.imageList.setAdapter(this.imageAdapter);

        this.pagerHelper.attachToRecyclerView(this.imageList);
        this.pagerHelper.setOnPageChangeListener(new PagerHelper.OnPageChangeListener() {
            @Override
            public void onPageChanged(int index) {
                // Page changes before showImages has built the dot adapter are ignored.
                if (dotAdapter != null) {
                    dotAdapter.selectedIndex = index;
                    dotAdapter.notifyDataSetChanged();
                    Base0Activity.logMessage("index:" + index);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_images;
    }

}
