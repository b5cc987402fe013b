/*
 * Binds contact rows showing a name, a formatted phone number and an optional selection icon, and
 * handles taps that change the selection. Each tap and each setCheckVisible call ends in refresh.
 * refresh redraws the list and then calls the constructor's callback with Boolean.TRUE, so that
 * callback must not be null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.SimplePhoneBean;

import java.util.List;

public class PhoneSelectAdapter extends BaseRecyclerAdapter<SimplePhoneBean> {

    public boolean showCheck;
    public boolean multiSelect;

    public PhoneSelectAdapter(Context context, List<SimplePhoneBean> list, Callbacks.ObjectCallback callback) {
        super(context, list, R.layout.item_empty_contacts);
        this.onItemClickListener = callback;
    }

    @Override
    public void convert(ViewHolder2 holder, final SimplePhoneBean bean, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvPhone = (TextView) holder.getView(R.id.tvPhone);
        tvName.setText(bean.getName());
        String phone = formatPhone(bean.getPhone());
        tvPhone.setText(phone);

        ImageView imgSelect = (ImageView) holder.getView(R.id.img_select);
        // The icon stays hidden unless setCheckVisible(true) was called, but its image is still
        // loaded on every bind.
        imgSelect.setVisibility(showCheck ? View.VISIBLE:View.GONE);
        ImageLoader.loadImage(getContext(), bean.isSelect() ? selectedIcon : unselectedIcon, imgSelect);

        holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With multiSelect true, tapping a selected row deselects it, and tapping another
                // row clears every row first, so at most one row stays selected. With multiSelect
                // false, each tap toggles only its own row.
                if (multiSelect) {
                   if (bean.isSelect()){
                       bean.setSelect(false);
                   }else {
                       for (int i = 0;i < getItems().size();i++){
                           getItems().get(i).setSelect(false);
                       }
                       bean.setSelect(true);
                   }
                }else {
                    bean.setSelect(!bean.isSelect());
                }
                refresh();
            }
        });
        bindDivider(holder, position);
    }

    public void setCheckVisible(boolean visible) {
        showCheck = visible;
        refresh();
    }

    public int unselectedIcon = R.mipmap.ic_select0;
    public int selectedIcon = R.mipmap.ic_select1_orange;

    public String prefixMark = "(";
    public String suffixMark = ")";

    /**
     * Trims the number and, when it has at least 11 characters, splits the last 11 as 3-4-4 and
     * wraps any leading part as "+(...)". For example, "8613812345678" and "+8613812345678" both
     * give "+(86)138 1234 5678". A lone "+" prefix is dropped. Shorter numbers come back trimmed,
     * and null or empty input is returned unchanged.
     */
    public final String formatPhone(String phone) {
        if (!TextUtils.isEmpty(phone)){
            String phoneStr = phone.trim();
            int localNumber = 11;
            if (phoneStr.length() >= localNumber){
                String prefix = phoneStr.substring(0,phoneStr.length() - localNumber);
                String backStr = phoneStr.substring(phoneStr.length() - localNumber);
                if (prefix.length() > 0){
                    if (!prefix.startsWith("+")){
                        String addPrefix = "+" + prefix;
                        prefix = "+"+ prefixMark + addPrefix.substring(1) + suffixMark;
                    }
                    else if (prefix.length() > 1){
                        prefix = "+" + prefixMark + prefix.substring(1) + suffixMark;
                    }
                    else {
                        prefix = "";
                    }
                }
                String backStr2 = backStr.substring(0,3) + " " + backStr.substring(3,7) + " " + backStr.substring(7,11);
                phoneStr = prefix + backStr2;
            }
            phone = phoneStr;
        }
        return phone;
    }

    @Override
    public void refresh() {
        super.refresh();
        onItemClickListener.accept(Boolean.TRUE);
    }

}
