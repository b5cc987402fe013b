/*
 * Checks the app's SQLiteOpenHelper subclass through greenDAO sessions over Robolectric's real
 * SQLite. One test stores search history and queries it by type. The other builds a version 5 file
 * with raw SQL, then opens it through the helper so its upgrade runs, and checks both the new
 * table and the kept row.
 */
package com.xs.cross.telsato.bean.greendao.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.xs.cross.telsato.bean.greendao.DaoMaster;
import com.xs.cross.telsato.bean.greendao.DaoSession;
import com.xs.cross.telsato.bean.greendao.DownloadFileDbBean;
import com.xs.cross.telsato.bean.greendao.HistorySearchBean;
import com.xs.cross.telsato.bean.greendao.HistorySearchBeanDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's database (green_dao_db): search history is kept, and kept across the 5 → 6 upgrade. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteOpenHelperTest {

    /**
     * A fresh DaoMaster and session on each call; nothing is shared between tests.
     */
    private static HistorySearchBeanDao historyDao(Database db) {
        return new DaoMaster(db).newSession().getHistorySearchBeanDao();
    }

    @Test
    public void searchHistoryIsSavedAndFoundByType() {
        Application app = RuntimeEnvironment.getApplication();
        // getWritableDb opens or creates the file and runs the helper's create or upgrade steps
        // before returning.
        Database db = new SQLiteOpenHelper(app, "green_dao_db", null).getWritableDb();
        HistorySearchBeanDao dao = historyDao(db);

        // A null id lets SQLite assign the key; types 1 and 2 keep the rows apart for the filter
        // below.
        dao.insert(new HistorySearchBean(null, "led lamp", 1));
        dao.insert(new HistorySearchBean(null, "acme", 2));

        List<HistorySearchBean> found = dao.queryBuilder()
                .where(HistorySearchBeanDao.Properties.Type.eq(1)).list();
        assertEquals(1, found.size());
        assertEquals("led lamp", found.get(0).getSearchName());
    }

    @Test
    public void upgradeFromVersion5KeepsTheHistory() {
        Application app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("green_dao_db"); // MyApp opened it at version 6 on start
        String path = app.getDatabasePath("green_dao_db").getPath();
        // The databases folder may not exist after the delete, and openOrCreateDatabase needs it
        // to exist.
        app.getDatabasePath("green_dao_db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // version 5: the history table had a column since dropped, and no download table yet
        old.execSQL("CREATE TABLE \"HISTORY_SEARCH_BEAN\" (\"_id\" INTEGER PRIMARY KEY, \"SEARCH_NAME\" TEXT, \"TYPE\" INTEGER NOT NULL, \"SOURCE\" TEXT)");
        old.execSQL("INSERT INTO \"HISTORY_SEARCH_BEAN\" VALUES (7, 'solar panel', 3, 'home')");
        // A user_version of 5 makes the helper treat the file as older and upgrade it rather than
        // create it.
        old.setVersion(5);
        old.close();

        Database db = new SQLiteOpenHelper(app, "green_dao_db", null).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();

        // This insert works only if the upgrade created the download table that version 5 lacks.
        session.getDownloadFileDbBeanDao().insert(new DownloadFileDbBean(null, "https://files.example/a.pdf"));
        assertEquals(1, session.getDownloadFileDbBeanDao().count());
        List<HistorySearchBean> kept = session.getHistorySearchBeanDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals("solar panel", kept.get(0).getSearchName());
        assertEquals(3, kept.get(0).getType());
        // Id 7 surviving shows that rows are carried over rather than re-inserted with new keys.
        assertEquals(Long.valueOf(7), kept.get(0).getId());
    }
}
