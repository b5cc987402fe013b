/*
 * Shows one or more photos given as a comma-separated "url" extra, with the "title" extra as the
 * screen title. With fewer than two non-blank URLs the whole text is loaded as one bitmap into a
 * single ImageView; otherwise the scroll view is hidden and the URLs are listed in a vertical
 * RecyclerView through PhotoAdapter.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.PhotoAdapter;
import unnamed.StringUtils;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

public class PhotoListActivity extends BaseActivity {

    /**
     * Filled once in initView from the non-blank parts of urlsText; used only on the list path.
     */
    public List<MyTypeBean> items;
    public RecyclerView recyclerView;
    public ImageView imageView;
    public String urlsText;
    public PhotoAdapter adapter;

    public PhotoListActivity() {
        this.items = new ArrayList<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photo_list;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        this.recyclerView = findViewById(R.id.rv);
        // The launching intent must carry extras; the "url" value itself may be absent, which
        // yields no items.
        this.urlsText = this.getIntent().getExtras().getString("url");
        this.imageView = findViewById(R.id.img);

        String title = this.getIntent().getExtras().getString("title");

        if (this.urlsText != null) {
            // Blank parts are dropped, so "a.jpg,,b.jpg" gives two items and "a.jpg" gives one.
            String[] urls = this.urlsText.split(",");
            for (int i = 0; i < urls.length; i ++) {
                String url = urls[i];
                if (!StringUtils.isBlank(url)) {
                    items.add(new MyTypeBean(url));
                }
            }
        }

        setTitleAndRefresh(title);

        // With 0 or 1 items the whole urlsText is loaded as a single address instead of reading
        // from items.
        if (this.items.size() < 2) {
            Glide.with(getBaseActivity()).asBitmap().load(this.urlsText).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // The bitmap's pixel width and height, with 32, go to setWidthFromScreen
                    // before the image is shown.
                    ViewUtils.setWidthFromScreen(imageView, 32, width, height);
                    imageView.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }
            });
        } else {
            // The single-image scroll view is hidden so only the list is visible.
            findViewById(R.id.sv).setVisibility(View.GONE);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            this.adapter = new PhotoAdapter(this.getContext(), this.items);
            this.recyclerView.setAdapter(this.adapter);
        }

        return;
    }
}
