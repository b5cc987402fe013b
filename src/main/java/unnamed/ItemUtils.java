/*
 * Static helpers that scan DbEntry.INSTANCES in order. They look up entries by name, test them
 * with a Matcher2, visit each one, and give matching entries their own copy of a ConfigOptions or
 * an argument array. Three ready-made filters select active entries, entries with an enabled item,
 * and entries whose item is not excluded.
 */
package unnamed;

import android.text.TextUtils;

public final class ItemUtils {
    public static Matcher2 ACTIVE_FILTER = new Matcher2() {
        @Override
        public boolean test(DbEntry db) {
            return db.isActive();
        }
    };
    public static Matcher2 HAS_ITEM_FILTER = new Matcher2() {
        @Override
        public boolean test(DbEntry db) {
            return db.getItem() != null && db.getItem().isEnabled();
        }
    };
    public static Matcher2 NO_ITEM_FILTER = new Matcher2() {
        @Override
        public boolean test(DbEntry db) {
            // An entry with no item passes this filter.
            return !(db.getItem() != null && db.getItem().isExcluded());
        }
    };


    /**
     * Returns the first entry whose name equals the given one; a null or empty name returns null
     * without scanning.
     */
    public static DbEntry findByName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        for (DbEntry db : DbEntry.INSTANCES) {
            if (name.equals(db.name)) return db;
        }
        return null;
    }

    /**
     * Example: vals "count" for an instance that is not the session default gives "count_"
     * followed by its app name; the default instance gets "count" unchanged.
     */
    public static String buildLabel(AnalyticsInstance xa, String vals) {
        boolean selected = SessionManager.getDefaultInstance() == xa;
        if (!selected) return vals + "_" + xa.getAppName();
        return vals;
    }

    public static void forEach(Visitor visitor) {
        for (DbEntry db : DbEntry.INSTANCES) {
            visitor.accept(db);
        }
    }

    // the supplier is only asked once, on the first match
    public static void assignMatchingFromSupplier(ValueSupplier supplier, Matcher2 matcher2) {
        ConfigOptions options = null;
        for (DbEntry db : DbEntry.INSTANCES) {
            if (matcher2.test(db)) {
                if (options == null) options = supplier.supply();
                // Each match gets its own clone, so entries never share one options object; with
                // no match the supplier is never called.
                db.setConfig(options.clone());
            }
        }
    }

    public static void assignMatchingCopy(ConfigOptions config, Matcher2 matcher2) {
        for (DbEntry db : DbEntry.INSTANCES) {
            if (matcher2.test(db)) db.setConfig(config.clone());
        }
    }

    public static void setAllArgs(String[] args) {
        for (DbEntry db : DbEntry.INSTANCES) {
            // Every entry receives a separate copy of the array.
            db.setArgs(args.clone());
        }
    }

    public static boolean anyMatch(Matcher2 matcher2) {
        for (DbEntry db : DbEntry.INSTANCES) {
            if (matcher2.test(db)) return true;
        }
        return false;
    }

    /**
     * Uses the same match rule as findByName: true as soon as an exact name match is found, false
     * for a null or empty name.
     */
    public static boolean containsName(String name) {
        if (TextUtils.isEmpty(name)) return false;
        boolean contains = false;
        for (DbEntry db : DbEntry.INSTANCES) {
            if (name.equals(db.name)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public interface ValueSupplier {
        ConfigOptions supply();
    }

    public interface Visitor {
        void accept(DbEntry db);
    }

    public interface Matcher2 {
        boolean test(DbEntry db);
    }
}
