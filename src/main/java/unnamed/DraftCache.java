/*
 * Keeps a newest-first list of reaction strings in preferences under one key; saveDraft rewrites
 * the whole list on every call and getRecent reads it back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The reactions the user sent most recently, newest first, kept in the preferences so the
 * message menu can offer them again.
 */
public class DraftCache {
    public static final String KEY_RECENT_REACTIONS = "key_recent_reactions";
    public static final int MAX_RECENT = 6;

    /** Moves the reaction to the front of the recent list, dropping the oldest beyond MAX_RECENT. */
    public static void saveDraft(CharGroup charGroup) {
        // A missing reaction or one without a character leaves the stored list untouched.
        if (charGroup == null || charGroup.getCharX() == null) {
            return;
        }
        // Works on a fresh copy, so the list returned by getRecent is not modified here.
        List<String> recent = new ArrayList<>(getRecent());
        // Removing an equal entry first keeps duplicates out: resending an older reaction moves it
        // to the front.
        recent.remove(charGroup.getCharX());
        recent.add(0, charGroup.getCharX());
        // Trims from the tail, the oldest end, until at most 6 remain.
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
        PrefsUtils.putStringList(KEY_RECENT_REACTIONS, recent);
    }

    /** The recent reactions, newest first; empty when none was sent yet. */
    public static List<String> getRecent() {
        return PrefsUtils.getStringList(KEY_RECENT_REACTIONS);
    }
}
