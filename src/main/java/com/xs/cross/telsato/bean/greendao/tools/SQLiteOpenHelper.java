/*
 * Opens the greenDAO database and handles schema upgrades. onUpgrade acts only when going exactly
 * from version 5 to 6; it then hands six DAO classes to MigrationHelper.migrate, whose callbacks
 * create and drop tables through DaoMaster. Any other pair of versions, such as 4 to 6 or 5 to 7,
 * runs nothing here.
 */
package com.xs.cross.telsato.bean.greendao.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.xs.cross.telsato.bean.greendao.CollectionPhoneBeanDao;
import com.xs.cross.telsato.bean.greendao.CollectionRecordBeanDao;
import com.xs.cross.telsato.bean.greendao.DaoMaster;
import com.xs.cross.telsato.bean.greendao.HistorySearchBeanDao;
import com.xs.cross.telsato.bean.greendao.MapBeanDao;
import com.xs.cross.telsato.bean.greendao.SelectAreaBeanDao;
import com.xs.cross.telsato.bean.greendao.VerbalDbBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class SQLiteOpenHelper extends DaoMaster.OpenHelper {

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Passes the name and cursor factory unchanged to DaoMaster.OpenHelper.
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Both versions must match exactly; a database skipping version 5 is left unchanged by
        // this method.
        if (oldVersion == 5 && newVersion == 6) {
            up(db, CollectionPhoneBeanDao.class, CollectionRecordBeanDao.class,
                    HistorySearchBeanDao.class, MapBeanDao.class,
                    SelectAreaBeanDao.class, VerbalDbBeanDao.class
            );
        }
    }

    /**
     * Passes the DAO classes to MigrationHelper.migrate. The callbacks create or drop all
     * DaoMaster tables, not only the listed ones.
     */
    private void up(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, daoClasses);
    }
}
