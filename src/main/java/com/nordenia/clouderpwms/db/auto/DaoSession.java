/*
 * Creates the greenDAO session that owns one DAO per entity table, each built from its own copy of
 * the shared config map. The constructor first clones each config and gives it an identity scope
 * of the requested type. It then builds each DAO from that config with a back-reference to this
 * session, and registers each DAO under its entity class so the base session's generic entity
 * calls can find the right DAO. clear empties the entity caches of all six configs without
 * touching the database.
 */
package com.nordenia.clouderpwms.db.auto;

import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.db.model.GoodsPutTable;
import com.nordenia.clouderpwms.db.model.GreenDaoTestEntity;
import com.nordenia.clouderpwms.db.model.Proficiency;
import com.nordenia.clouderpwms.db.model.ShelfDataTable;
import com.nordenia.clouderpwms.db.model.ShelfPtypeTransferRequestTableEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; they own the identity scopes, so they are kept to be
     * cleared later by clear().
     */
    private final DaoConfig comHangeRecordEntityDaoConfig;
    private final DaoConfig goodsPutTableDaoConfig;
    private final DaoConfig greenDaoTestEntityDaoConfig;
    private final DaoConfig proficiencyDaoConfig;
    private final DaoConfig shelfDataTableDaoConfig;
    private final DaoConfig shelfPtypeTransferRequestTableEntityDaoConfig;

    private final ComHangeRecordEntityDao comHangeRecordEntityDao;
    private final GoodsPutTableDao goodsPutTableDao;
    private final GreenDaoTestEntityDao greenDaoTestEntityDao;
    private final ProficiencyDao proficiencyDao;
    private final ShelfDataTableDao shelfDataTableDao;
    private final ShelfPtypeTransferRequestTableEntityDao shelfPtypeTransferRequestTableEntityDao;

    /**
     * daoConfigMap must hold an entry for every one of the six DAO classes; a missing entry makes
     * get return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so entities cached here are not
        // shared with other sessions built from the same map.
        comHangeRecordEntityDaoConfig = daoConfigMap.get(ComHangeRecordEntityDao.class).clone();
        comHangeRecordEntityDaoConfig.initIdentityScope(type);

        goodsPutTableDaoConfig = daoConfigMap.get(GoodsPutTableDao.class).clone();
        goodsPutTableDaoConfig.initIdentityScope(type);

        greenDaoTestEntityDaoConfig = daoConfigMap.get(GreenDaoTestEntityDao.class).clone();
        greenDaoTestEntityDaoConfig.initIdentityScope(type);

        proficiencyDaoConfig = daoConfigMap.get(ProficiencyDao.class).clone();
        proficiencyDaoConfig.initIdentityScope(type);

        shelfDataTableDaoConfig = daoConfigMap.get(ShelfDataTableDao.class).clone();
        shelfDataTableDaoConfig.initIdentityScope(type);

        shelfPtypeTransferRequestTableEntityDaoConfig = daoConfigMap.get(ShelfPtypeTransferRequestTableEntityDao.class).clone();
        shelfPtypeTransferRequestTableEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config, scope included, at construction.
        comHangeRecordEntityDao = new ComHangeRecordEntityDao(comHangeRecordEntityDaoConfig, this);
        goodsPutTableDao = new GoodsPutTableDao(goodsPutTableDaoConfig, this);
        greenDaoTestEntityDao = new GreenDaoTestEntityDao(greenDaoTestEntityDaoConfig, this);
        proficiencyDao = new ProficiencyDao(proficiencyDaoConfig, this);
        shelfDataTableDao = new ShelfDataTableDao(shelfDataTableDaoConfig, this);
        shelfPtypeTransferRequestTableEntityDao = new ShelfPtypeTransferRequestTableEntityDao(shelfPtypeTransferRequestTableEntityDaoConfig, this);

        // Maps each entity class to its DAO so that AbstractDaoSession's generic methods, such as
        // insert(entity), route by the entity's runtime class.
        registerDao(ComHangeRecordEntity.class, comHangeRecordEntityDao);
        registerDao(GoodsPutTable.class, goodsPutTableDao);
        registerDao(GreenDaoTestEntity.class, greenDaoTestEntityDao);
        registerDao(Proficiency.class, proficiencyDao);
        registerDao(ShelfDataTable.class, shelfDataTableDao);
        registerDao(ShelfPtypeTransferRequestTableEntity.class, shelfPtypeTransferRequestTableEntityDao);
    }
    
    /**
     * Only the in-memory identity caches are emptied, so later loads read from the database again;
     * entity objects already handed out are left as they are.
     */
    public void clear() {
        comHangeRecordEntityDaoConfig.clearIdentityScope();
        goodsPutTableDaoConfig.clearIdentityScope();
        greenDaoTestEntityDaoConfig.clearIdentityScope();
        proficiencyDaoConfig.clearIdentityScope();
        shelfDataTableDaoConfig.clearIdentityScope();
        shelfPtypeTransferRequestTableEntityDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the single DAO built in the constructor, so every caller shares the same
     * instance and its identity scope.
     */
    public ComHangeRecordEntityDao getComHangeRecordEntityDao() {
        return comHangeRecordEntityDao;
    }

    public GoodsPutTableDao getGoodsPutTableDao() {
        return goodsPutTableDao;
    }

    public GreenDaoTestEntityDao getGreenDaoTestEntityDao() {
        return greenDaoTestEntityDao;
    }

    public ProficiencyDao getProficiencyDao() {
        return proficiencyDao;
    }

    public ShelfDataTableDao getShelfDataTableDao() {
        return shelfDataTableDao;
    }

    public ShelfPtypeTransferRequestTableEntityDao getShelfPtypeTransferRequestTableEntityDao() {
        return shelfPtypeTransferRequestTableEntityDao;
    }

}
