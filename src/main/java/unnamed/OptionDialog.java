/*
 * Builds its dialog on the first show and reuses it afterwards, redrawing the list from
 * dialogBean's own entries. Selection lives in the entries' select flags: setSelectedIndex,
 * setSelected and resetSelect all rewrite every flag, so at most one entry is marked, and they
 * redraw once the list exists. A tapped row goes through pick, which marks it, closes the dialog,
 * then calls the select and selectMyTypeBean callbacks in that order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Bottom dialog picking one entry of dialogBean's list, under dialogBean's title. The picked entry
 * is marked in the colour cId and handed to the bean's select callback (the entry) and
 * selectMyTypeBean callback (its index and the entry); then the dialog closes. The list is the
 * caller's own, so refilling it shows in the dialog.
 */
public class OptionDialog extends DialogController {
    /**
     * -1 means nothing is selected.
     */
    public int selectedIndex = -1;
    public boolean showImage;
    /**
     * Null until the first show, so the setters before then only update the flags.
     */
    public BaseRecyclerAdapter<MyTypeBean> adapter;

    public OptionDialog(Context context, LDialogBean dialogBean) {
        super(context);
        this.dialogBean = dialogBean;
    }

    /** Selects index in each of the dialogs that exist. */
    public static void resetSelection(int index, OptionDialog... dialogs) {
        // Null dialogs are skipped, so callers can pass dialogs that were never created.
        for (OptionDialog dialog : dialogs) {
            if (dialog != null) {
                dialog.setSelectedIndex(index);
            }
        }
    }

    public List<MyTypeBean> getList() {
        return dialogBean.getList();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        List<MyTypeBean> list = getList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Every flag is rewritten, so an index of -1 or one past the end clears them all.
                list.get(i).setSelect(i == index);
            }
        }
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /** Clears the selection. */
    public void resetSelect() {
        setSelectedIndex(-1);
    }

    /** Selects the entry with the same id as bean, or else with the same text. */
    public void setSelected(MyTypeBean bean) {
        List<MyTypeBean> list = getList();
        int index = -1;
        if (bean != null && list != null) {
            // The loop stops at the first match.
            for (int i = 0; i < list.size() && index < 0; i++) {
                MyTypeBean item = list.get(i);
                // An id that is set decides the match alone; with no id (null or empty) the texts
                // are compared. E.g. a bean with no id and text A matches the first entry whose
                // text is A. No match leaves index at -1 and clears the selection.
                if (!TextUtils.isEmpty(bean.getId()) ? bean.getId().equals(item.getId())
                        : TextUtils.equals(bean.getText(), item.getText())) {
                    index = i;
                }
            }
        }
        setSelectedIndex(index);
    }

    /** Whether each row shows its entry's icon (imgId). */
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void show() {
        if (dialog == null) {
            // Title, list and close button are set up only on this first show; later shows only
            // redraw the rows.
            dialog = createDialog(R.layout.dialog_option_list);
            TextView titleView = findViewById(R.id.tv_title);
            String title = dialogBean.getTitle();
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            RecyclerView list = findViewById(R.id.rv_option);
            list.setLayoutManager(new LinearLayoutManager(context));
            adapter = new BaseRecyclerAdapter<MyTypeBean>(context, getList(), R.layout.item_option) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    TextView text = holder.getView(R.id.tv_text);
                    text.setText(item.getText());
                    // Selected text uses cId when it is set (non-zero), else the theme colour.
                    int colorId = item.isSelect() ? (dialogBean.getcId() != 0 ? dialogBean.getcId() : R.color.my_theme_color)
                            : R.color.textColor_333333;
                    text.setTextColor(CommonUtils.getColor2(colorId));
                    ImageView icon = holder.getView(R.id.img_icon);
                    if (showImage && item.getImgId() != 0) {
                        icon.setImageResource(item.getImgId());
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                    // The listener is set again on every bind, with the position this row has now.
                    holder.getItemView().setOnClickListener(v -> pick(position));
                }
            };
            list.setAdapter(adapter);
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            DialogHelper.setBottomAnimation(dialog);
        } else {
            adapter.refresh();
        }
        dialog.show();
        // The width DialogHelper.getMatchParent gives and a wrapped height are applied to the
        // window every time it is shown.
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void pick(int position) {
        // Marks the entry before closing, so the callbacks find it selected in the list.
        setSelectedIndex(position);
        MyTypeBean item = getList().get(position);
        dismissDialog();
        if (dialogBean.getSelect() != null) {
            dialogBean.getSelect().accept(item);
        }
        if (dialogBean.getSelectMyTypeBean() != null) {
            dialogBean.getSelectMyTypeBean().accept(position, item);
        }
    }
}
