/*
 * Binds tutorial items into a recycler list, loading each cover image and sizing it to one shared
 * 16:9 box. Clicking a cover opens a video detail screen for type 2 items and a photo list for any
 * other type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sundry.WordsBean;

import java.util.List;

public class TutorialVideoAdapter extends BaseRecyclerAdapter<WordsBean.DataBean> {
    public int itemWidth, itemHeight;

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // Height follows width at 16:9 with integer division: width 320 gives 2880 / 16 = 180, and
        // width 100 gives 900 / 16 = 56.
        this.itemHeight = itemWidth * 9 / 16;
    }

    public TutorialVideoAdapter(Context context, List<WordsBean.DataBean> beans) {
        super(context, beans, R.layout.item_home_tutorials_video);
        // The default width is half the screen width less 42 dp (two columns). setItemWidth overrides it.
        this.itemWidth = (MyApp.getScreenHeight() - ViewUtils.dpToPx(42.0F)) / 2;
        this.itemHeight = (itemWidth * 9 / 16);
        log("w1:" + itemWidth);
    }

    @Override
    public void convert(ViewHolder2 holder, WordsBean.DataBean dataBean, int position) {
        holder.getView(R.id.ll_item_all);
        ImageView img_cover = (ImageView) holder.getView(R.id.img_cover);

        ImageLoader.load(getContext(), dataBean.getCover(), img_cover);
        //设置图片尺寸
        ViewUtils.setSize(img_cover, itemWidth, itemHeight);

        img_cover.setOnClickListener(v -> onVideoClick(dataBean, v));
    }

    private void onVideoClick(WordsBean.DataBean bean, View v) {
        // Type 2 opens the video screen with title, url and cover; every other type value,
        // including unknown ones, falls back to the photo list.
        if (bean.getType() == 2) {
            ActivityNavigator.openVideoDetailsAutoOrient(getContext(), bean.getTitle(), bean.getUrl(), bean.getCover());
        } else {
            ActivityNavigator.openPhotoList(getContext(), bean.getTitle(), bean.getUrl());
        }
    }
}
