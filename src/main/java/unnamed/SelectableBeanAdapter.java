/*
 * Adds a multi-select mode to a list of MyTypeBean items. A bottom bar shows a selected/total
 * count, a select-all icon, and ok and cancel buttons, and each row shows a select icon.
 * initBottomBar and initSendButtons look up the views and attach listeners, so they must run
 * before the select-mode or color methods that use those fields. Pressing a send button enters
 * select mode with that button's text as the ok title. Every later change goes through
 * updateNoNetworkState, which refreshes the list and recounts, and getSelectedBeans returns the
 * chosen items.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableBeanAdapter extends RecyclerListHelper<MyTypeBean> {
    public TextView selectNumText;

    public RadiusTextView okButton;//要进行操作的按钮
    public RadiusTextView sendButton1;
    public RadiusTextView sendButton2;
    public RadiusTextView cancelButton;
    /*主题内容的颜色*/
    public int themeColor3 = R.color.my_theme_color;//主题色

    public int themeColorAlt = R.color.my_theme_color;//第二主题色
    public int mapThemeColor2 = R.color.my_theme_color_map;
    public String title;

    public ImageView selectAllImage;
    /*布局功能*/

    public View bottomSelectLayout;
    public View bottomToolsLayout;

    public View bottomAllLayout;
    /*图片综合*/
    public int noSelectIcon = R.mipmap.ic_select_no;
    public int selectIcon2 = R.mipmap.ic_select0;
    public int selectOrangeIcon = R.mipmap.ic_select1_orange;
    /*是否开启选择模式*/
    public boolean selectMode2;
    /**
     * When false, counting and the row select icons are skipped entirely.
     */
    public boolean selectable = true;
    /**
     * Counts from the last updateSelectedCount: items whose isCanSelect is true, and how many of
     * those are selected.
     */
    public long totalCount2, selectedCount2;

    /**
     * Reused by getSelectedBeans, so a returned list is cleared and refilled on the next call.
     */
    public List<MyTypeBean> selectedList = new ArrayList<>();
    /**
     * Read once, when the adapter is constructed.
     */
    public boolean enabled = LoginUtils.isLoggedIn();

    public SelectableBeanAdapter(BaseFragment fragment, int resId) {
        super(fragment.getRootLayout(), resId);
    }

    public SelectableBeanAdapter(Activity activity, int resId) {
        super(activity, resId);
    }

    public void initBottomBar() {
        bottomAllLayout = findView(R.id.ll_bottom_all);
        bottomToolsLayout = findView(R.id.ll_bottom_tools);
        bottomSelectLayout = findView(R.id.ll_bottom_select);
        selectAllImage = (ImageView) findView(R.id.img_select_all);
        selectNumText = (TextView) findView(R.id.tv_select_num);

        cancelButton = (RadiusTextView) findView(R.id.tv_button_cancel);

        okButton = (RadiusTextView) findView(R.id.tv_button_ok);
        /*点击事件*/
        selectAllImage.setOnClickListener(this::onSelectAllClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        // Setting even an empty listener makes the bar clickable, so taps on its background stop
        // at the bar.
        bottomSelectLayout.setOnClickListener(SelectableBeanAdapter::onBottomSelectClick);
    }

    public void initSendButtons() {
        sendButton1 = (RadiusTextView) findView(R.id.rtv_send1);
        sendButton2 = (RadiusTextView) findView(R.id.rtv_send2);
        sendButton1.setOnClickListener(this::onSend1Click);
        sendButton2.setOnClickListener(this::onSend2Click);
    }

    private void onSelectAllClick(View view) {
        selectAll();
    }

    private void onCancelClick(View view) {
        setSelectMode(false, null);
    }

    public static void onBottomSelectClick(View view) {
    }

    private void onSend1Click(View view) {
        // The pressed button's text becomes the ok button title.
        setSelectMode(true, sendButton1.getText().toString());
    }

    private void onSend2Click(View view) {
        setSelectMode(true, sendButton2.getText().toString());
    }

    /**
     * Clears every selection when all are selected, otherwise selects every item.
     */
    public void selectAll() {
        // Relies on the counts from the last update. With 3 selectable items all selected, this
        // branch clears every item; with 2 of 3, it selects all. A count of 0 of 0 also takes the
        // clearing branch. Both loops set every item, including items that cannot be selected,
        // which the counts and getSelectedBeans ignore.
        if (selectedCount2 == totalCount2) {
            for (int i = 0; i < items.size(); i++) {
                MyTypeBean jsonBean = items.get(i);
                jsonBean.setSelect(false);
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                MyTypeBean jsonBean = items.get(i);
                jsonBean.setSelect(true);
            }
        }
        // Refreshes the rows and recounts so the icon and the count text match.
        updateNoNetworkState();
    }

    public void setButtonColors(int colorChecked) {
        okButton.setColorsAndTextColor(colorChecked, colorChecked, R.color.white);
        cancelButton.setColorsAndTextColor(colorChecked, R.color.white, colorChecked);
    }

    public void setSelectMode(boolean selectMode, String title) {
        if (selectMode) {
            // A null title leaves the mode unchanged, so entering select mode needs a title.
            if (title != null) {
                this.selectMode2 = true;
                this.title = title;
                okButton.setText(title);
                updateBottomBarVisibility();
            }
        } else {
            this.selectMode2 = false;
            updateBottomBarVisibility();
        }
    }

    /**
     * Shows or hides the selection bar and refreshes the list.
     */
    public void updateBottomBarVisibility() {
        CommonUtils.slideBottomView(bottomSelectLayout, selectMode2);
        updateNoNetworkState();
    }

    @Override
    public void updateNoNetworkState() {
        // The base refresh runs first, then the counts are rebuilt from the current items.
        super.updateNoNetworkState();
        updateSelectedCount();
    }

    public void updateSelectedCount() {
        // Outside select mode, the count text and the icon keep their last values.
        if (selectable && selectMode2) {
            totalCount2 = 0;
            selectedCount2 = 0;
            for (int i = 0; i < items.size(); i++) {
                MyTypeBean bean = items.get(i);
                if (bean.isCanSelect()) {
                    totalCount2++;
                    if (bean.isSelect()) {
                        selectedCount2++;
                    }
                }
            }
            String num = selectedCount2 + "/" + totalCount2;
            selectNumText.setText(num);
            // The orange icon appears only when every selectable item is selected and there is at
            // least one; 0/0 shows the plain icon.
            ImageLoader.load(getSelectContext(), selectedCount2 == totalCount2 && selectedCount2 > 0 ? selectOrangeIcon : selectIcon2, selectAllImage);
        }
    }

    public void bindSelect(ViewHolder2 holder, MyTypeBean bean, int position) {
        if (!selectable) return;
        ImageView selectIcon = (ImageView) holder.getView(R.id.img_select);
        // Row layouts without an img_select view get no selection UI.
        if (selectIcon == null) return;

        selectIcon.setVisibility(selectMode2 ? View.VISIBLE : View.GONE);
        if (bean.isCanSelect()) {
            ImageLoader.load(getSelectContext(), bean.isSelect() ? selectOrangeIcon : selectIcon2, selectIcon);
        } else {
            ImageLoader.load(getSelectContext(), noSelectIcon, selectIcon);
        }

        // The listener captures this bean and is set again on each bind, so a recycled row acts on
        // its current bean.
        selectIcon.setOnClickListener(v -> toggleItem(bean, v));
    }

    private void toggleItem(MyTypeBean bean, View v) {
        // Taps on items that cannot be selected are ignored.
        if (bean.isCanSelect()) {
            bean.setSelect(!bean.isSelect());
            updateNoNetworkState();
        }
    }

    public List<MyTypeBean> getSelectedBeans() {
        selectedList.clear();
        for (int i = 0; i < items.size(); i++) {
            MyTypeBean bean = items.get(i);
            // Items marked selected but not selectable are left out, which matters after selectAll
            // has marked them.
            if (bean.isCanSelect() && bean.isSelect()) {
                selectedList.add(bean);
            }
        }
        return selectedList;
    }

}
