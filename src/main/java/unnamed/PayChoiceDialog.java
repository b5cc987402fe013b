/*
 * Only a constructor, which configures PayTypeDialog and loads the cached organisation.
 */
package unnamed;

import android.content.Context;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * The mail-points purchase dialog: PayTypeDialog over the mail packages (/pay/cost/mail), also
 * offering the cached organisation's balance. The listener gets the chosen package and way.
 */
public class PayChoiceDialog extends PayTypeDialog {

    public PayChoiceDialog(Context context, Callbacks.ObjectCallback listener) {
        super(context, new LDialogBean().setType(2).setSelect(listener));
        // org is set after super returns, so PayTypeDialog's constructor runs before it is set; it
        // is read from the object saved in preferences.
        org = (OrgInfoBean) PrefsUtils.getObject(OrgInfoBean.class);
    }
}
