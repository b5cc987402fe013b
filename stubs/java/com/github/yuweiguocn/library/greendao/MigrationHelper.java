// Stand-in for GreenDaoUpgradeHelper (com.github.yuweiguocn), not the real one: no registry this
// build reaches serves it. Written from the app's one caller (bean/greendao/tools/SQLiteOpenHelper).
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the given tables across a schema change.
 */
public final class MigrationHelper {

    /** Drops and creates every table of the schema (DaoMaster.dropAllTables/createAllTables). */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Copies each given table into a temporary table, lets the listener drop and create all
     * tables, then copies back the columns that the old and the new table share. A new NOT NULL
     * column that the old table lacks is filled with 0.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        List<String> tempTables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String tempTable = config.tablename + "_MIGRATION_TEMP";
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
            if (tableExists(db, config.tablename)) {
                db.execSQL("CREATE TEMPORARY TABLE \"" + tempTable + "\" AS SELECT * FROM \"" + config.tablename + "\"");
                configs.add(config);
                tempTables.add(tempTable);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (int i = 0; i < configs.size(); i++) {
            DaoConfig config = configs.get(i);
            String tempTable = tempTables.get(i);
            List<String> oldColumns = columnsOf(db, tempTable);
            List<String> into = new ArrayList<>();
            List<String> from = new ArrayList<>();
            for (Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                if (oldColumns.contains(property.columnName)) {
                    into.add(column);
                    from.add(column);
                } else if (property.type.isPrimitive()) {
                    into.add(column);
                    from.add("0");
                }
            }
            if (!oldColumns.isEmpty() && !into.isEmpty()) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + TextUtils.join(",", into) + ") SELECT "
                        + TextUtils.join(",", from) + " FROM \"" + tempTable + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTable + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}
