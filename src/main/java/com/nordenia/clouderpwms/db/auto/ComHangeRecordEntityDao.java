/*
 * Maps ComHangeRecordEntity objects to rows of table COM_HANGE_RECORD_ENTITY for greenDAO's
 * AbstractDao, keyed by a Long id. The five columns keep one order throughout: the Properties
 * ordinals 0 to 4, the CREATE TABLE column list, bind indexes 1 to 5 and cursor offsets 0 to 4.
 * Adding or moving a field means changing all of these places together.
 */
package com.nordenia.clouderpwms.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COM_HANGE_RECORD_ENTITY".
 */
public class ComHangeRecordEntityDao extends AbstractDao<ComHangeRecordEntity, Long> {

    public static final String TABLENAME = "COM_HANGE_RECORD_ENTITY";

    /**
     * Properties of entity ComHangeRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Typeid = new Property(1, String.class, "typeid", false, "TYPEID");
        public final static Property Draft = new Property(2, String.class, "draft", false, "DRAFT");
        public final static Property Stockid = new Property(3, String.class, "stockid", false, "STOCKID");
        public final static Property Operator = new Property(4, String.class, "operator", false, "OPERATOR");
    }


    public ComHangeRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ComHangeRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so creating over an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without an id gets a new
        // rowid that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"COM_HANGE_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPEID\" TEXT," + // 1: typeid
                "\"DRAFT\" TEXT," + // 2: draft
                "\"STOCKID\" TEXT," + // 3: stockid
                "\"OPERATOR\" TEXT);"); // 4: operator
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COM_HANGE_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComHangeRecordEntity entity) {
        // Clearing first keeps values from an earlier use of this statement out of null fields,
        // which are then left unbound and written as NULL. Bind indexes are 1-based, one above the
        // property ordinal; for example, typeid at ordinal 1 binds at 2.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, which lets SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(2, typeid);
        }
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(3, draft);
        }
 
        String stockid = entity.getStockid();
        if (stockid != null) {
            stmt.bindString(4, stockid);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(5, operator);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComHangeRecordEntity entity) {
        // Does the same binding as the DatabaseStatement overload, but for a raw SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(2, typeid);
        }
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(3, draft);
        }
 
        String stockid = entity.getStockid();
        if (stockid != null) {
            stmt.bindString(4, stockid);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(5, operator);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; a NULL there reads as a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ComHangeRecordEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the entity's constructor must take id, typeid, draft,
        // stockid and operator in that order. Each NULL column becomes null rather than 0 or an
        // empty string.
        ComHangeRecordEntity entity = new ComHangeRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // typeid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // draft
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stockid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // operator
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComHangeRecordEntity entity, int offset) {
        // Fills an existing entity in place instead of creating a new one, with the same offsets
        // and null handling.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDraft(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStockid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOperator(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ComHangeRecordEntity entity, long rowId) {
        // Copies the rowid that SQLite assigned back into the entity, so getId returns it after
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ComHangeRecordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComHangeRecordEntity entity) {
        // True once the entity has an id, whether set by hand or copied back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
