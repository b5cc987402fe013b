/*
 * Converts between plain strings and MyTypeBean options, and checks collections for emptiness.
 * Every method accepts null and returns an empty result instead of null.
 */
package unnamed;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small list helpers.
 */
public class ListUtil {

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Each text as an option (MyTypeBean with that text).
     */
    public static List<MyTypeBean> toTypeList(List<String> texts) {
        List<MyTypeBean> list = new ArrayList<>();
        if (texts != null) {
            // The options keep the order of the texts, including duplicates.
            for (String text : texts) {
                list.add(new MyTypeBean(text));
            }
        }
        return list;
    }

    /**
     * The texts of the options, in order.
     */
    public static List<String> getTexts(List<MyTypeBean> list) {
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (MyTypeBean bean : list) {
                texts.add(bean.getText());
            }
        }
        return texts;
    }

    /**
     * The ids of the options, leaving out empty ones.
     */
    public static List<String> getIds(List<MyTypeBean> list) {
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (MyTypeBean bean : list) {
                // Empty ids are dropped, so the result no longer lines up by index with getTexts.
                // For example, ids "a", "" and "c" give two ids but three texts.
                if (!TextUtils.isEmpty(bean.getId())) {
                    ids.add(bean.getId());
                }
            }
        }
        return ids;
    }

    public static String[] toArray(List<String> list) {
        // Passing new String[0] lets toArray size and type the result. A null list gives an empty
        // array, not null.
        return list == null ? new String[0] : list.toArray(new String[0]);
    }
}
