/*
 * Loads the language list when constructed and reuses it for each show, reloading only if it is
 * empty. The list dialog reports a tapped index. The handler marks only that entry as selected and
 * passes it to callback, so the tick set here shows on the next show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Picks the target language of a WhatsApp translation from the languages the server sent
 * (AppSettings.getWhatsAppLanguages2; text is the name, text2 the code). The list is kept, so the
 * last choice stays ticked; the chosen MyTypeBean goes to callback.
 */
public class LanguagePickerDialog {
    public Context context;
    public Callbacks.ObjectCallback callback;
    public List<MyTypeBean> languages;
    public Dialog dialog;

    public LanguagePickerDialog(Context context, Callbacks.ObjectCallback callback) {
        this.context = context;
        this.callback = callback;
        this.languages = AppSettings.getWhatsAppLanguages2();
    }

    public void show() {
        // Tries the load again in case the languages were not yet available at construction.
        if (languages.isEmpty()) {
            languages = AppSettings.getWhatsAppLanguages2();
        }
        if (languages.isEmpty()) {
            // If there are still no languages, a toast is shown and no dialog opens.
            ToastUtils.showShort("暂无可选语言");
            return;
        }
        dialog = DialogHelper.createListDialog(context, "选择语言", languages, index -> {
            // Indexes outside the list are ignored.
            if (index < 0 || index >= languages.size()) {
                return;
            }
            for (int i = 0; i < languages.size(); i++) {
                languages.get(i).setSelect(i == index);
            }
            if (callback != null) {
                callback.accept(languages.get(index));
            }
        });
    }
}
