/*
 * Each OnlineSocialBean's text becomes a list row, and the original list is kept so a picked index
 * maps back to that bean's link. The dialog is built in the constructor and kept in the public
 * dialog field.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.xs.cross.telsato.bean.home.search.social.OnlineSocialBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of several links of a social network (titled with the network's name);
 * the picked link opens as a single link does.
 */
public class SocialListDialog {
    public Dialog dialog;

    public SocialListDialog(Context context, String title, List<OnlineSocialBean> socialList) {
        List<MyTypeBean> items = new ArrayList<>();
        for (OnlineSocialBean bean : socialList) {
            items.add(new MyTypeBean(bean.getSocialText()));
        }
        dialog = DialogHelper.createListDialog(context, title, items, index -> {
            // An index outside the list, such as a negative one, opens nothing.
            if (index >= 0 && index < socialList.size()) {
                DialogHelper.openRightsUrl(context, new LDialogBean().setUrl(socialList.get(index).getSocialText()));
            }
        });
    }
}
