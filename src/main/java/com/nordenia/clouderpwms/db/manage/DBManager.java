package com.nordenia.clouderpwms.db.manage;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.db.auto.DaoMaster;
import com.nordenia.clouderpwms.db.auto.DaoSession;

/**
 * Holds the one DaoSession of the app database "test.db", opened with the data-keeping
 * OnLineOpenHelper on first use.
 */
public class DBManager {
    private static DBManager instance;
    private DaoSession daoSession;

    private DBManager() {
        DaoMaster daoMaster = new DaoMaster(MyApplication.getInstance().getOnLineOpenHelper().getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
