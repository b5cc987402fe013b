/*
 * Shows and edits the recipients passed in as JSON, and hands the survivors back when the screen
 * closes. allItems holds every recipient wrapped as a CountryFlagBean; displayItems is the subset
 * matching the search keyword and is what the adapter draws. Edit mode shows row checkboxes and a
 * bottom bar for select-all and bulk removal, while outside edit mode a row is swiped open to
 * remove one item. Each adapter refresh recounts selectedCount, updates the counter and closes the
 * screen once allItems is empty, and finish returns the remaining list as JSON in keyBean with
 * RESULT_OK.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.CountryFlagBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

/**
 * RecipientsList - 短信发送
 */
public class RecipientsListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both lists hold the same bean objects, so a selection flag set through displayItems is also
     * seen in allItems.
     */
    public List<CountryFlagBean> allItems = new ArrayList<>();
    public List<CountryFlagBean> displayItems = new ArrayList<>();
    public BaseRecyclerAdapter<CountryFlagBean> adapter;

    /**
     * Number of selected rows in displayItems, recomputed only inside the adapter's refresh.
     */
    public int selectedCount;
    public boolean editMode;
    public boolean presetFlag;

    //从上个页面获取
    public List<PutSendBean> sendList;

    //搜索框
    public EditText searchEdit;

    //列表
    public RecyclerView recyclerView;

    //底部操作栏
    public View bottomBar;

    public TextView editButton;
    public ImageView selectAllIcon;
    public TextView selectNumText;

    public final String editLabel = getStringRes(R.string.edit);
    public final String completedLabel = getStringRes(R.string.Completed);
    public int unselectedIconRes = R.mipmap.ic_select0;
    public int selectedIconRes = R.mipmap.ic_select1_orange;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recipients_list;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        setTitleAndRefresh("已添加收信人");
        bottomBar = findViewById(R.id.ll_bottom_all);
        selectAllIcon = findViewById(R.id.img_select_all);
        selectNumText = findViewById(R.id.tv_select_num);
        // Kept so refreshEditState can swap its label between edit and completed.
        editButton = getRightTextView();
        setRightText(editLabel, R.color.my_theme_color, v -> toggleEditMode(v));
        LastActivityBean bean = this.lastActivityBean;
        if (bean != null) {
            sendList = SelectOptionUtils.parseSendBeanList(bean.getJsonText());
            presetFlag = bean.isB();
        }
        // Must come before refreshEditState and the search binding, both of which use adapter.
        setupAdapter();

        searchEdit = findViewById(R.id.et_search);
        TextViewHelper.bindImeSearchHide(searchEdit, findViewById(R.id.img_delete), keyword -> filterItems(keyword), null);
        // With editMode false this hides the bar and refreshes; an empty incoming list leaves
        // allItems empty, so that refresh closes the screen at once.
        refreshEditState();

        selectAllIcon.setOnClickListener(this);
        findViewById(R.id.tv_button_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_select_all:
                if (displayItems.isEmpty()) return;
                // Example: 2 of 5 visible rows selected selects all 5, while 5 of 5 clears them;
                // rows hidden by the search keep their flags.
                if (selectedCount == displayItems.size()) {
                    //全部反选
                    for (int i = 0; i < displayItems.size(); i++)
                        displayItems.get(i).setSelect(false);
                } else {
                    //全选
                    for (int i = 0; i < displayItems.size(); i++)
                        displayItems.get(i).setSelect(true);

                }
                adapter.refresh();
                break;
            case R.id.tv_button_ok:
                if (displayItems.isEmpty()) return;//没有列表

                boolean hasSelected = false;//是否有选中的
                // removeItem shrinks displayItems, so i-- re-checks the element that moved into
                // index i; without it, two adjacent selected rows would leave the second behind.
                for (int i = 0; i < displayItems.size(); i++) {
                    if (displayItems.get(i).isSelect()) {
                        removeItem(displayItems.get(i));
                        i--;
                        hasSelected = true;
                    }
                }
                if (!hasSelected) {//没有选中内容
                    ToastUtils.showResId(R.string.please_select);
                } else adapter.refresh();
                break;
        }
    }

    private void toggleEditMode(View view) {
        editMode = !editMode;
        refreshEditState();
    }

    public final void setupAdapter() {
        // No incoming bean leaves sendList null, which would give an empty list here.
        if (sendList == null) sendList = new ArrayList<>();
        for (PutSendBean bean : sendList) {
            // Name and text are the two fields filterItems matches against: platform name and raw
            // phone.
            allItems.add(new CountryFlagBean().setBean(bean).setCountry(bean.country)
                    .setText(bean.phone).setName(bean.platformName));
        }
        displayItems.addAll(allItems);
        adapter = new BaseRecyclerAdapter<CountryFlagBean>(getContext(), displayItems, R.layout.item_recipients_country) {
            @Override
            public void convert(ViewHolder2 holder, CountryFlagBean bean, int position) {
                holder.getItemView().setBackgroundResource(R.color.white);
                PutSendBean sendBean = (PutSendBean) bean.getBean();
                //Key标识
                String name_key = StringUtils.firstNonEmptyOf(sendBean.platformName, sendBean.formatPhone);
                holder.setText(R.id.tv_shortname, StringUtils.initials(name_key));

                holder.setTextOrEmpty(R.id.tv_text1, sendBean.platformName);
                // Shows code and phone joined with parentheses, falling back to the raw phone when
                // that result is empty.
                String phone_format = StringUtils.firstNonEmptyOf(StringUtils.joinWithParens(sendBean.formatCode, sendBean.formatPhone), sendBean.phone);
                holder.setTextOrEmpty(R.id.tv_text2, phone_format);

                //人员选择
                ImageView img_select = holder.getView(R.id.img_select);
                img_select.setVisibility(editMode ? View.VISIBLE : View.GONE);
                int idRes = bean.isSelect() ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0;
                ImageLoader.load(getContext(), idRes, img_select);

                // 国家
                ImageView flagIcon = holder.getView(R.id.img_country_flag);
                TextView flagText = holder.getView(R.id.tv_country_flag);
                // The flag is looked up once per bean and stored on it; later binds reuse it as
                // long as the stored value is non-null.
                if (bean.getCountryFlag() == null) {// 获取国旗（防止反复获取耗性能）
                    CountryBean countryBean = SelectOptionUtils.findCountryByNameEn(bean.getCountry());
                    if (countryBean != null) {
                        bean.setCountryBean(countryBean);
                        bean.setCountryFlag(countryBean.getIcon());
                    } else bean.setCountryFlag(SelectOptionUtils.getCountryIconByNameEn(bean.getCountry()));
                }
                // Both flag views hide when no icon was found, so the country name is shown only
                // with an icon.
                if (TextUtils.isEmpty(bean.getCountryFlag())) {
                    flagIcon.setVisibility(View.GONE);
                    flagText.setVisibility(View.GONE);
                } else {
                    flagIcon.setVisibility(View.VISIBLE);
                    flagText.setVisibility(View.VISIBLE);
                    ImageLoader.load(getContext(), bean.getCountryFlag(), flagIcon);
                    // Prefers the resolved country's display name, otherwise the raw country
                    // string from the send bean.
                    flagText.setText(bean.getCountryBean() != null ? bean.getCountryBean().getName() : bean.getCountry());
                }
                if (editMode) {
                    holder.setOnClickListener(R.id.content_view, t -> toggleSelect(bean, t));
                }

                //启动拖动
                SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipe_menu);
                // Swiping is disabled in edit mode so the delete menu can't open while rows are
                // being selected; smoothCloseMenu closes any menu left open on a reused row.
                swipeMenuLayout.setSwipeEnable(!editMode);
                swipeMenuLayout.smoothCloseMenu();
                holder.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消这一项内容
                        CountryFlagBean bean = displayItems.get(position);
                        removeBean(RecipientsListActivity.this, bean);
                        refresh();
                    }
                });
            }

            //点击切换选中
            private void toggleSelect(CountryFlagBean bean, View view) {
                bean.setSelect(!bean.isSelect());
                refresh();
            }

            @Override
            public void refresh() {
                // The base refresh runs first, then the count is rebuilt from displayItems.
                super.refresh();
                //刷新选中数量
                selectedCount = 0;
                for (int i = 0; i < displayItems.size(); i++) {
                    if (displayItems.get(i).isSelect()) selectedCount++;
                }
                refreshSelectCount(RecipientsListActivity.this);

                // Closing here goes through the finish override, so an emptied list is still
                // returned to the caller.
                if (allItems.size() == 0) finish();
            }
        };

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds displayItems from allItems on each call; an empty keyword restores everything, and
     * e.g. "86" keeps rows whose name or phone contains it, ignoring case.
     */
    public final void filterItems(String keyword) {
        displayItems.clear();
        if (TextUtils.isEmpty(keyword)) displayItems.addAll(allItems);
        else {
            for (CountryFlagBean bean : allItems) {
                if (StringUtils.containsIgnoreCase(bean.getName(), keyword)
                        || StringUtils.containsIgnoreCase(bean.getText(), keyword)) {
                    displayItems.add(bean);
                }
            }
        }
        adapter.refresh();
    }

    public final void removeItem(CountryFlagBean bean) {
        // Removed from both lists so the item is gone from the view and from the returned result.
        displayItems.remove(bean);
        allItems.remove(bean);
    }

    public final void onSearchChanged(String keyword) {
        // Hides the keyboard before filtering on the given keyword.
        KeyboardUtils.hideKeyboard(searchEdit);
        filterItems(keyword);
    }

    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        // Built from allItems rather than displayItems, so recipients hidden by the search are
        // returned too.
        resultIntent.putExtra("keyBean", new LastActivityBean().setJsonTextO(SelectOptionUtils.toPutSendBeans(allItems)));
        setResult(RESULT_OK, resultIntent);

        super.finish();
    }

    public final void updateSelectCount() {
        // Example: 2 selected out of 5 visible rows shows "2/5".
        String text = selectedCount + "/" + displayItems.size();
        selectNumText.setText(text);

        int iconRestId;
        // The selectedCount > 0 test keeps an empty list (0/0) from showing the select-all icon as
        // checked.
        if (selectedCount == displayItems.size() && selectedCount > 0) {
            iconRestId = selectedIconRes;
        } else {
            iconRestId = unselectedIconRes;
        }
        ImageLoader.load(getContext(), iconRestId, selectAllIcon);
    }


    public final void refreshEditState() {
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        editButton.setText(editMode ? completedLabel : editLabel);
        adapter.refresh();
    }

    /**
     * Static wrapper the adapter's refresh calls with the activity reference.
     */
    public static void refreshSelectCount(RecipientsListActivity activity) {
        activity.updateSelectCount();
    }

    /**
     * Static wrapper used by the swipe delete button inside the adapter.
     */
    public static void removeBean(RecipientsListActivity activity, CountryFlagBean bean) {
        activity.removeItem(bean);
    }

}
