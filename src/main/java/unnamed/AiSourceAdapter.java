/*
 * Shows the user's AI data sources as a RecyclerView list and lets them remove, replace, add or
 * restore entries. A footer row holds the add and reset buttons and always sits after the items.
 * Clicks on an item or on the footer set `adding` and `editIndex`, then open one shared picker.
 * The picker's callback reads those two fields to decide whether to append or replace the chosen
 * source, after a duplicate check and a permission check. The current list also yields a search
 * filter from its sources' condition key lists, the source ids, and the source with the highest
 * VIP type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiSearchFiltrateAllBean;
import com.xs.cross.telsato.bean.home.ai.AiSourceBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public class AiSourceAdapter extends BaseRecyclerAdapter<AiSourceBean> {
    /**
     * True when the picker was opened from the footer's add button and false when it was opened
     * from an item, so the picker callback appends rather than replaces.
     */
    public boolean adding;
    /**
     * Position to replace, read only when `adding` is false; the callback checks it against the
     * list bounds before using it.
     */
    public int editIndex;
    public AiSourcePicker picker;
    public boolean vipMode;
    /**
     * Must be non-null, since the constructor sizes it and binds its buttons at once.
     */
    public final View footerView; // 固定视图

    public AiSourceAdapter(Context context, List<AiSourceBean> sourceBeans, boolean vipMode, View footerView) {
        super(context, sourceBeans, R.layout.item_ai_set_data_source);
        this.vipMode = vipMode;
        this.footerView = footerView;
        ViewUtils.setSize(footerView, MyApp.getScreenHeight(), -1);
        // Runs after the fields are assigned, because the footer bindings and the picker read
        // `footerView` and `vipMode`.
        bindFooterButtons();
        initPicker();
    }
    /**
     * Works like `getSearchFilter` but looks up sources by id instead of using the adapter's list.
     * Sources with null conditions add no key list to the intersection.
     */
    public static AiSearchFiltrateAllBean getSearchFilterFor(List<Integer> sourceIds, boolean vipMode) {
        List<List<String>> filterKeyList = new ArrayList<>();

        List<AiSourceBean> allSources = AiSearchUtils.getSourcesByIds(sourceIds, vipMode);
        for (AiSourceBean bean : allSources) {
            if (bean.getConditions() != null) {
                List<String> keyList = bean.getConditions().getKeyList();
                filterKeyList.add(keyList);
            }
        }

        List<String> keyList = AiSearchUtils.intersectLists(filterKeyList);

        return new AiSearchFiltrateAllBean(keyList);
    }
    private void removeItem(int position, View v) {
        // The position comes from the lambda made in `convert`, so it is right only while each
        // change is followed by `refresh`.
        getItems().remove(position);
        refresh();
    }

    private void editItem(int position, AiSourceBean bean, View v) {
        adding = false;
        editIndex = position;
        picker.show(bean);
    }

    private void addItem(View v) {
        adding = true;
        picker.show(null);
    }

    private void resetItems(View v) {

        // 恢复默认数据
        getItems().clear();
        // Restores the defaults for the adapter's current `vipMode`.
        getItems().addAll(loadSources(vipMode));
        refresh();
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        // The footer position has type 2 and is not bound here; its view was wired once in the
        // constructor.
        if(getItemViewType(position)==0){
            AiSourceBean bean = getItems().get(position);
            convert(holder, bean, position);
        }
    }

    @Override
    public @NonNull ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 2 is the footer
        if(viewType==2){
            return new ViewHolder2(footerView);
        }
        return createItemViewHolder(parent);
    }


    @Override
    public void convert(ViewHolder2 holder, AiSourceBean bean, int position) {
        ImageView img_type = (ImageView) holder.getView(R.id.img_type);
        TextView tv_type_text = (TextView) holder.getView(R.id.tv_type_text);
        ImageView img_unfold = (ImageView) holder.getView(R.id.img_unfold);
        ImageView img_delete = (ImageView) holder.getView(R.id.img_delete);

        // The delete icon is hidden when only one source is left, so this button cannot empty the
        // list.
        TextViewHelper.setViewsVisible(getItems().size()>1,img_delete);
        img_delete.setOnClickListener(view -> removeItem(position, view));
        ImageLoader.load(getContext(),bean.getIcon(), img_type);
        holder.setText(tv_type_text,bean.getName());
        img_unfold.setOnClickListener(view -> editItem(position, bean, view));
    }
    public AiSearchFiltrateAllBean getSearchFilter() {
        List<List<String>> filterKeyList = new ArrayList<>();

        for (AiSourceBean bean : getItems()) {
            if (bean.getConditions() != null) {
                List<String> keyList = bean.getConditions().getKeyList();
                filterKeyList.add(keyList);
            }
        }

        List<String> keyList = AiSearchUtils.intersectLists(filterKeyList);

        return new AiSearchFiltrateAllBean(keyList);
    }

    /**
     * Returns the first item with the highest `getVipType`, because the comparison is strict. For
     * example, types [1, 3, 3] give index 1. Returns null for experience users, for an empty list,
     * or when no type is above -1.
     */
    public AiSourceBean findMaxVipSource() {
        if (MyApp.getUserInfo().isExperienceType()) {
            return null;
        }
        int maxIndex = -1;
        int maxVipType = -1;

        for (int i = 0; i < getItems().size(); i++) {
            AiSourceBean bean = getItems().get(i);
            int vipType = bean.getVipType();
            if (vipType > maxVipType) {
                maxVipType = vipType;
                maxIndex = i;
            }
        }
        if (maxIndex >= 0 && maxIndex < getItems().size()) {
            AiSourceBean maxVipAiSourceBean = getItems().get(maxIndex);
            return maxVipAiSourceBean;
        }
        return null;
    }

    public List<Integer> getSourceIds() {
        List<Integer> sourceIds = new ArrayList<>();
        for (AiSourceBean bean : getItems()) {
            sourceIds.add(bean.getSource());
        }
        return sourceIds;
    }
    @Override
    public int getItemCount() {
        // One extra row for the footer. With 3 sources the count is 4, and `getItemViewType` makes
        // position 3 the footer.
        return getItems().size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == getItemCount() - 1) {
            return 2;
        }
        return 0;
    }
    public void bindFooterButtons() {
        View ll_add = footerView.findViewById(R.id.ll_add);
        View ll_reset = footerView.findViewById(R.id.ll_reset);
        ll_add.setOnClickListener(view -> addItem(view));
        ll_reset.setOnClickListener(view -> resetItems(view));
    }
    public static List<AiSourceBean> loadSources(boolean vipMode) {
        return AiSearchUtils.getFilteredSources(vipMode);
    }
    public void initPicker() {
        picker = new AiSourcePicker(getContext(), vipMode, new Callbacks.IndexTypeCallback() {
            @Override
            public void accept(int index, MyTypeBean bean) {
                AiSourceBean source = (AiSourceBean) bean.getObject();
                //判断一下重复
                for (AiSourceBean aiSourceBean : getItems()) if (source.getSource() == aiSourceBean.getSource()) {
                    ToastUtils.showResId(R.string.ai_data_source_exist);
                    return;
                }
                //判断权限
                int type = MyApp.getUserInfo().isExperienceType() ? -1 : source.getType();
                AccountUtils.runIfHasRight(type, getContext(), new Callbacks.ActionCallback() {
                    @Override
                    public void accept() {
                        if (adding) {
                            getItems().add(source);
                            refresh();
                            picker.dismiss();
                        } else {
                            // `editIndex` may be stale if items were removed after the picker
                            // opened, so it is replaced only while in range; the picker is
                            // dismissed either way.
                            if (editIndex >= 0 && editIndex < getItems().size()) {
                                getItems().set(editIndex, source);
                                refresh();
                            }
                            picker.dismiss();
                        }
                    }
                });


            }
        });

    }
}
