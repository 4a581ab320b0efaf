/*
 * Maps GreenDaoTestEntity objects to GREEN_DAO_TEST_ENTITY, whose only column is the
 * auto-increment _id key, so every row is just a key. Inserts bind the id or leave it NULL for
 * SQLite to choose, updateKeyAfterInsert copies the chosen id back, and the readers rebuild the
 * entity from the single column at the cursor offset.
 */
package com.nordenia.clouderpwms.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.clouderpwms.db.model.GreenDaoTestEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GREEN_DAO_TEST_ENTITY".
 */
public class GreenDaoTestEntityDao extends AbstractDao<GreenDaoTestEntity, Long> {

    public static final String TABLENAME = "GREEN_DAO_TEST_ENTITY";

    /**
     * Properties of entity GreenDaoTestEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the only property, is both the key and the sole column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public GreenDaoTestEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GreenDaoTestEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false an existing table makes execSQL fail; with true the statement is
        // skipped.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_DAO_TEST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_DAO_TEST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenDaoTestEntity entity) {
        // Clearing first means an entity with a null id inserts a NULL key, which AUTOINCREMENT
        // replaces with a new one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenDaoTestEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the column at offset, returning null for a SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenDaoTestEntity readEntity(Cursor cursor, int offset) {
        GreenDaoTestEntity entity = new GreenDaoTestEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenDaoTestEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenDaoTestEntity entity, long rowId) {
        // Stores the assigned row id in the entity, so hasKey turns true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenDaoTestEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenDaoTestEntity entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
