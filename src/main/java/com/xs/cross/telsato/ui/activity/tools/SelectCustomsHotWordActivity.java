/*
 * Lets the user pick one hot search word from a two-pane screen, with categories on the left and
 * the words of the selected category on the right. Callers open it through startActivity2 with
 * request code 207 and an optional preselected item. initView reads that item and fills categories
 * from the hot-industry config or from AppSettings. It then selects the category whose text
 * matches the preselected item, or the first category when there is no preselected item.
 * selectCategory is the single place that moves the selection and rebuilds hotWords from the
 * chosen category's attached data object. Tapping a word hands it to finishWithBean.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.HotIndustryBean;
import com.xs.cross.telsato.bean.home.search.firm2.HotUssicBean;
import com.xs.cross.telsato.bean.home.search.firm2.UssicCodeMapBean;
import com.xs.cross.telsato.bean.other.area.SelectStateBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.ConfigHolder;
import unnamed.ActivityNavigator;
import unnamed.ViewUtils;
import unnamed.ImageLoader;
import unnamed.RecyclerUtil;
import unnamed.StringUtils;
import unnamed.ViewHolder2;

/**
 * 热门词选择页。
 * 左侧分类列表，右侧对应热门词汇列表。
 * 点击热词后 finishWithBean 返回选中的 MyTypeBean。
 */
public class SelectCustomsHotWordActivity extends BaseActivity implements View.OnClickListener {

    /** 是否显示行业分类 */
    public boolean isIndustry;
    /** 预选中的项 */
    public MyTypeBean selectedBean;
    /** 左侧分类列表项 */
    public List<MyTypeBean> categories = new ArrayList<>();
    /** 右侧热词列表项 */
    public List<MyTypeBean> hotWords = new ArrayList<>();
    /** 当前分类标题 */
    public TextView titleText;
    /** 分类标题图标 */
    public ImageView titleImage;
    /** 左侧分类列表 */
    public RecyclerView leftList;
    /** 右侧热词列表 */
    public RecyclerView rightList;
    public CategoryAdapter categoryAdapter;
    public HotWordAdapter hotWordAdapter;
    /**
     * Height share for one of three rows, computed in initView.
     */
    public int itemWidth;

    /**
     * Wraps the optional preselected item in a LastActivityBean with request code 207. Passing
     * null opens the screen with the first category selected.
     */
    public static void startActivity2(Context context, MyTypeBean selectedBean) {
        LastActivityBean activityBean = new LastActivityBean()
                .setBean(selectedBean)
                .setRequestCode(207);
        ActivityNavigator.startActivityWithBean(context, SelectCustomsHotWordActivity.class, activityBean);
    }

    /**
     * Either view may be null and is then left without a listener. tvFrom always opens this screen
     * with no preselection, while tvTo gets the caller's own listener.
     */
    public static void bindClickListeners(Context context, TextView tvFrom, TextView tvTo, View.OnClickListener topicListener) {
        if (tvFrom != null) {
            tvFrom.setOnClickListener(v -> openFromView(context, v));
        }
        if (tvTo != null) {
            tvTo.setOnClickListener(topicListener);
        }
    }

    public static void openFromView(Context context, View v) {
        startActivity2(context, null);
    }

    /**
     * Returns null for an empty or null string. It also returns null, after printing the stack
     * trace, for JSON that Gson cannot read as a list of SelectStateBean.
     */
    public final List<SelectStateBean> parseStates(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<SelectStateBean>>() {
                }.getType();
                return gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.trending_search);

        // 提取构造参数
        if (getBeanExtra() instanceof MyTypeBean) {
            // A MyTypeBean passed directly as the bean extra takes priority. In that case
            // isIndustry stays false, so only the lastActivityBean path can switch to industry
            // categories.
            selectedBean = (MyTypeBean) getBeanExtra();
        } else if (lastActivityBean != null) {
            isIndustry = lastActivityBean.getMapB("isIndustry");
            if (lastActivityBean.getBean() instanceof MyTypeBean) {
                selectedBean = (MyTypeBean) lastActivityBean.getBean();
            }
        }

        int screenHeight = MyApp.getScreenHeight();
        int titleHeight = ViewUtils.dpToPx(132f);
        int listHeight = screenHeight - titleHeight;
        int lineCount = 3;
        // Splits the screen height left after a 132dp header into three parts. For example, if
        // 132dp comes to 396px on a 2340px screen, itemWidth is (2340 - 396) / 3 = 648.
        itemWidth = listHeight / lineCount;

        titleText = findViewById(R.id.tv_text);

        if (isIndustry) {
            categories.addAll(ConfigHolder.getConfig().getHotIndustries());
        } else {
            categories.addAll(AppSettings.getHotWordsByType(""));
        }

        categoryAdapter = new CategoryAdapter(getContext(), categories);
        hotWordAdapter = new HotWordAdapter(getContext(), hotWords);

        leftList = findViewById(R.id.rv_left);
        leftList.setLayoutManager(new LinearLayoutManager(getContext()));
        leftList.setAdapter(categoryAdapter);

        titleImage = findViewById(R.id.img_hot_title);

        rightList = findViewById(R.id.rv_right);
        rightList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(rightList, 1, R.color.color_0A000000);
        rightList.setAdapter(hotWordAdapter);

        // 设置预选中项
        if (selectedBean != null) {
            String selectedName = selectedBean.getText();
            if (!TextUtils.isEmpty(selectedName)) {
                // Compares the preselected item's exact text with each category text and stops at
                // the first match. With no match, or with a blank text, nothing is selected and
                // the right list stays empty.
                for (int i = 0; i < categories.size(); i++) {
                    if (selectedName.equals(categories.get(i).getText())) {
                        selectCategory(i);
                        break;
                    }
                }
            }
        } else if (!categories.isEmpty()) {
            selectCategory(0);
        }
    }

    /** 选中某个分类，加载右侧热词 */
    public final void selectCategory(int position) {
        // A position outside categories throws IndexOutOfBoundsException. A category whose select
        // flag is already true returns at once, so tapping the current category does not reload
        // its words. The same early return applies to a category that arrives already flagged
        // before any call.
        MyTypeBean category = categories.get(position);
        if (category.isSelect()) return;

        setTextOrEmpty(titleText, category.getText());
        // The category's second text is passed to ImageLoader as the source for the header image.
        ImageLoader.load(getContext(), category.getText2(), titleImage);

        // Clears the flag on every other category, so at most one category is selected after this
        // loop.
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setSelect(i == position);
        }

        List<MyTypeBean> words = new ArrayList<>();
        // Words come from the object attached to the category. Industry items use name_en as text,
        // name as second text and numb as the count, and are skipped when name_en is empty. USSIC
        // entries use sic_description_cn and are skipped when it is empty. Any other object type
        // yields no words.
        if (category.getObject() instanceof HotIndustryBean) {
            HotIndustryBean industryBean = (HotIndustryBean) category.getObject();
            if (industryBean.getList() != null) {
                for (HotIndustryBean.ItemBean word : industryBean.getList()) {
                    if (!TextUtils.isEmpty(word.getName_en())) {
                        words.add(new MyTypeBean(word.getName_en(), word.getName())
                                .setTime(word.getNumb())
                                .setObject(word));
                    }
                }
            }
        } else if (category.getObject() instanceof HotUssicBean) {
            HotUssicBean usCategoryBean = (HotUssicBean) category.getObject();
            if (usCategoryBean.getList() != null) {
                for (UssicCodeMapBean word : usCategoryBean.getList()) {
                    if (!TextUtils.isEmpty(word.getSic_description_cn())) {
                        words.add(new MyTypeBean(word.getSic_description_cn()).setObject(word));
                    }
                }
            }
        }

        // The category adapter is refreshed so the new highlight shows. hotWords is then refilled
        // in place because hotWordAdapter was constructed with this same list object.
        categoryAdapter.notifyDataSetChanged();
        hotWords.clear();
        hotWords.addAll(words);
        hotWordAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_select_hot_word;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

    public class CategoryAdapter extends BaseRecyclerAdapter<MyTypeBean> {
        public CategoryAdapter(Context context, List<MyTypeBean> list) {
            super(context, list, R.layout.item_select_area_area_l);
        }

        @Override
        public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
            // The side marker, the white background and the theme text colour all follow the
            // select flag. A row's look therefore changes only after selectCategory updates the
            // flags and notifies the adapter.
            holder.getView(R.id.view_index).setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
            TextView tvItem = (TextView) holder.getView(R.id.tv_text);
            holder.setText(tvItem, bean.getText());
            tvItem.setBackgroundColor(CommonUtils.getColor2(bean.isSelect() ? R.color.white : R.color.color_f9f9f9));
            tvItem.setTextColor(CommonUtils.getColor2(bean.isSelect() ? R.color.my_theme_color : R.color.textColor_e0000000));
            // The listener captures the position at bind time. That position still matches
            // categories because the list is never reordered here.
            tvItem.setOnClickListener(v -> selectItem(position, v));
        }

        private void selectItem(int position, View v) {
            selectCategory(position);
        }
    }

    public class HotWordAdapter extends BaseRecyclerAdapter<MyTypeBean> {
        public HotWordAdapter(Context context, List<MyTypeBean> list) {
            super(context, list, R.layout.item_select_customs_hot_word);
        }

        @Override
        public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
            String text2 = bean.getText2();
            // Worked case: text Steel, second text Metals and time 120 give text2 "(Metals)" and
            // desc " (120)", so concatNonBlank receives Steel and "(Metals) (120)". A blank second
            // text together with a count of zero or less leaves the second part empty.
            text2 = StringUtils.isBlank(text2) ? "" : "(" + text2 + ")";
            String desc = "";
            if (bean.getTime() > 0) {
                desc = " (" + bean.getTime() + ")";
            }
            String fullText = StringUtils.concatNonBlank(bean.getText(), text2 + desc);
            holder.setText(R.id.tv_text, fullText);
            // The whole ll_select_state row is the tap target, and the tapped bean goes to
            // finishWithBean.
            holder.getView(R.id.ll_select_state).setOnClickListener(v -> selectHotWord(bean, v));
        }

        private void selectHotWord(MyTypeBean hotWord, View v) {
            finishWithBean(hotWord);
        }
    }
}
