/*
 * Binds editable social account rows for a client form, each with a platform label and an account
 * field. Tapping a label stores the row index in selectionMode and asks the host activity, firm or
 * contact, to show its platform dialog. The chosen type and label are then written into the row at
 * selectionMode, and the list is refreshed. canAdd allows a new row only when every current
 * account is non-blank.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.crm.ClientSocialBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.other.crm.AddClientContactActivity;
import com.xs.cross.telsato.ui.activity.other.crm.AddClientFirmActivity;

import java.util.List;

public class SocialAccountAdapter extends DeletableListAdapter<ClientSocialBean> {

    /**
     * Writes the picked type and label into the row stored in selectionMode rather than the
     * callback index, then refreshes so the label rebinds.
     */
    private void applyFirmSocialType(int position, MyTypeBean selectedType) {
        getItems().get(selectionMode).setType(selectedType.getType());
        getItems().get(selectionMode).setTypeText(selectedType.getText());
        refresh();
    }
    /**
     * The same update as applyFirmSocialType, used when the host is AddClientContactActivity.
     */
    private void applyContactSocialType(int position, MyTypeBean selectedType) {
        getItems().get(selectionMode).setType(selectedType.getType());
        getItems().get(selectionMode).setTypeText(selectedType.getText());
        refresh();
    }

    /**
     * selectionMode must be set before the dialog opens because the apply methods read it later;
     * if the context is neither host activity, no dialog appears.
     */
    private void showSocialTypePicker(int position, ClientSocialBean item, View view) {
        selectionMode = position;

        if (getContext() instanceof AddClientFirmActivity) {
            ((AddClientFirmActivity) getContext()).showSocialPlatformDialog(
                    (index, selected) -> applyFirmSocialType(index, selected),
                    item.getType()
            );
        } else if (getContext() instanceof AddClientContactActivity) {
            ((AddClientContactActivity) getContext()).showSocialPlatformDialog(
                    (index, selected) -> applyContactSocialType(index, selected),
                    item.getType()
            );
        }
    }

    /**
     * An empty list allows adding, and any blank account blocks it.
     */
    @Override
    public boolean canAdd() {
        for (ClientSocialBean item : getItems()) {
            if (StringUtils.isBlank(item.getAccount())) return false;
        }
        return true;
    }

    @Override
    public void convert(ViewHolder2 holder, ClientSocialBean item, int position) {
        bindDeleteButton(holder, item);

        TextView tvType = (TextView) holder.getView(R.id.tv_text1);
        EditText etAccount = (EditText) holder.getView(R.id.et2);


// 1. 如果只有 type，没有 typeText，则主动补全
        if (item.getType() > 0 && TextUtils.isEmpty(item.getTypeText())) {
            item.setTypeText(SocialMediaHelper.getTypeNameById(item.getType()));
        }

        // typeText stays empty here when type is not positive and none was set.
        holder.setText(tvType, item.getTypeText());

        // Edits go straight back into the bean, so canAdd sees what was typed.
        DeletableListAdapter.bindEditText(etAccount, item.getAccount(), value -> item.setAccount(value));

        tvType.setOnClickListener(view -> showSocialTypePicker(position, item, view));
    }

    /**
     * Each row uses the item_client_edit_social layout.
     */
    public SocialAccountAdapter(Context context, List<ClientSocialBean> list) {
        super(context, list, R.layout.item_client_edit_social);
    }
}
