/*
 * Builds a hint dialog titled with the prompt string and carrying the server's message from
 * returnBean. Its confirm action clears the stored login data and opens the login page in a new
 * task. The static canShow flag is shared by all instances and goes back to true whenever this
 * dialog is dismissed.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;

/**
 * Shown when the server asks for a new login: it shows the server's message, and confirming
 * clears the stored login and opens the login page.
 */
public class ReloginDialog extends DialogController {
    /**
     * Cleared while the dialog is open, so a second relogin answer does not stack another one.
     */
    public static boolean canShow = true;

    public ReloginDialog(Context context) {
        super(context);
    }

    public void show(HttpReturnBean returnBean) {
        dialog = DialogHelper.createHintDialog(context,
                new String[]{getString(R.string.Prompt_info), returnBean.getMsg()},
                new String[]{"", getString(R.string.but_confirm)}, text -> {
                    MyApp.clearLoginData();
                    ActivityNavigator.openLoginInNewTask();
                });
        // Whatever dismisses the dialog resets canShow to true, so a later relogin answer may show
        // one again.
        dialog.setOnDismissListener(d -> canShow = true);
    }
}
