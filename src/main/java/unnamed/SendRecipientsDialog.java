/*
 * Shows the recipient list in a bottom dialog where, in edit mode, items can be selected, all
 * selected, and deleted. createDialog builds the views once and reuses them, so listAdapter and
 * the view fields are null until it has run. The dialog and RecipientListAdapter share sendList,
 * so removals here are what the adapter shows after refresh. After a deletion here, or when the
 * adapter's callback fires, listener gets an empty MyTypeBean and the dialog closes once the list
 * is empty.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.util.ArrayList;
import java.util.List;

public class SendRecipientsDialog extends DialogController implements View.OnClickListener {
    public TextView dialogTitleText, editTextView, selectNumText, deleteText;
    public View bottomAllLayout;
    public boolean showSelectAll, showEditor;
    public RecipientListAdapter listAdapter;
    public String doneLabel = "完成", editLabel = "编辑";
    public List<PutSendBean> sendList = new ArrayList<>();
    public int selectIcon = R.mipmap.ic_select0;
    public int selectedIcon = R.mipmap.ic_select1_orange;
    public ImageView selectAllImage;
    public RecyclerView recyclerView;

    /**
     * This constructor leaves showSelectAll false; the other sets it true but sets no listener, so
     * changes go unreported.
     */
    public SendRecipientsDialog(Context context, boolean editor, Callbacks.ObjectCallback callback) {
        super(context);
        this.showEditor = editor;
        this.listener = callback;
    }

    public SendRecipientsDialog(Context context, boolean editor) {
        super(context);
        this.showSelectAll = true;
        this.showEditor = editor;
    }

    /**
     * 删除按钮上的文字
     */
    public void setDeleteText(String text) {
        TextViewHelper.setTextIfNotEmpty(deleteText, text);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.img_select_all) {
            if (id != R.id.tv_delete) {
                if (id == R.id.tv_edit) {
                    // Edit mode is read from the button text: if it shows editLabel, the tap turns
                    // edit mode on, shows the select-all bar and switches to doneLabel; otherwise
                    // all of that is reversed.
                    boolean isEditOpen = editLabel.equals(editTextView.getText().toString());
                    editTextView.setText(isEditOpen ? doneLabel : editLabel);
                    bottomAllLayout.setVisibility(isEditOpen ? View.VISIBLE : View.GONE);
                    listAdapter.setEditMode(isEditOpen);
                }
            } else {
                // With nothing selected a prompt is shown and the list is left alone.
                if (listAdapter.selectedCount == 0) {
                    ToastUtils.showResId(R.string.please_select);
                } else {
                    // After a removal i steps back so the item shifted into the freed slot is
                    // checked too; with A and B selected ahead of C, both go and C stays.
                    for (int i = 0; i < sendList.size(); i++) {
                        if (sendList.get(i).isSelect()) {
                            sendList.remove(i);
                            i--;
                        }
                    }
                    if (listener != null) {
                        listener.accept(new MyTypeBean());
                    }
                    listAdapter.refresh();
                    if (sendList.size() == 0) {
                        dismissDialog();
                    }
                }
            }
        } else {
            if (!sendList.isEmpty()) {
                // Toggles: if every item is selected all are cleared, otherwise all are selected;
                // relies on the adapter's selectedCount being current.
                if (listAdapter.selectedCount == sendList.size()) {
                    for (int i = 0; i < sendList.size(); i++) {
                        sendList.get(i).setSelect(false);
                    }
                } else {
                    for (int i = 0; i < sendList.size(); i++) {
                        sendList.get(i).setSelect(true);
                    }
                }
                listAdapter.refresh();
            }
        }
    }

    public Dialog createDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DialogStyle);
            dialog.setContentView(R.layout.dialog_recipients_list);
            dialogTitleText = (TextView) findViewById(R.id.tv_dialog_title);
            editTextView = (TextView) findViewById(R.id.tv_edit);
            editTextView.setText(editLabel);
            listAdapter = new RecipientListAdapter(getContext(), sendList, new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object object) {
                    if (listener != null) {
                        listener.accept(new MyTypeBean());
                    }
                    if (sendList.size() == 0) {
                        dismissDialog();
                    }
                }
            });
            listAdapter.showEditor = showEditor;
            listAdapter.showSelectAll = showSelectAll;
            recyclerView = (RecyclerView) findViewById(R.id.rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(listAdapter);
            bottomAllLayout = findViewById(R.id.ll_bottom_all);
            selectAllImage = (ImageView) findViewById(R.id.img_select_all);
            selectNumText = (TextView) findViewById(R.id.tv_select_num);
            deleteText = (TextView) findViewById(R.id.tv_delete);
            editTextView.setOnClickListener(this);
            selectAllImage.setOnClickListener(this);
            deleteText.setOnClickListener(this);
            DialogHelper.bindCloseById(dialog, R.id.view_other);
            DialogHelper.bindCloseById(dialog, R.id.img_close);
            DialogHelper.setBottomAnimation(dialog);
            // Every adapter change refreshes the count text and select-all icon.
            listAdapter.onChanged = () -> {
                updateSelectCount();
            };
            dialog.show();
            // Width is set to fill the screen after show, with height following the content.
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Later calls only refresh the list and show the built dialog again.
            listAdapter.refresh();
            dialog.show();
        }
        return dialog;
    }

    /**
     * 设置列表数据
     */
    public void setSendList(List<PutSendBean> dataList) {
        // Before createDialog runs only this field changes; the adapter takes the list when it is
        // built.
        this.sendList = dataList;
        if (listAdapter != null) {
            listAdapter.dataList = dataList;
            listAdapter.notifyDataSetChanged();
        }
    }

    public final void updateSelectCount() {
        int selectedCount = listAdapter.selectedCount;
        String selectStr = selectedCount + "/" + sendList.size();
        selectNumText.setText(selectStr);
        // The selected icon appears only when every item is selected and there is at least one, so
        // 3/3 shows it while 2/3 and 0/0 do not.
        int selectIconId = selectedCount == sendList.size() && selectedCount > 0 ? selectedIcon : selectIcon;
        ImageLoader.loadImage(getContext(), selectIconId, selectAllImage);
    }
}
