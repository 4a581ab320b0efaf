package com.nordenia.clouderpwms.db.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nordenia.clouderpwms.db.auto.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper for released builds: on upgrade it keeps the stored rows and only creates the
 * tables that are missing, instead of dropping everything as DevOpenHelper does.
 */
public class OnLineOpenHelper extends DaoMaster.OpenHelper {

    public OnLineOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
