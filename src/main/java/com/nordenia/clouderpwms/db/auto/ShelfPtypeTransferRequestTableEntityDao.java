/*
 * Maps ShelfPtypeTransferRequestTableEntity to its SQLite table for greenDAO. Properties describes
 * the eight columns, and createTable and dropTable issue the DDL. bindValues writes an entity's
 * fields to statement slots 1 to 8, and readEntity rebuilds or refills an entity from cursor
 * columns offset+0 to offset+7. Property ordinals, the column order in CREATE TABLE, the bind
 * indices (ordinal + 1) and the cursor offsets must stay aligned, so adding or moving a column
 * means changing all four together.
 */
package com.nordenia.clouderpwms.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.clouderpwms.db.model.ShelfPtypeTransferRequestTableEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHELF_PTYPE_TRANSFER_REQUEST_TABLE_ENTITY".
 */
public class ShelfPtypeTransferRequestTableEntityDao extends AbstractDao<ShelfPtypeTransferRequestTableEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SHELF_PTYPE_TRANSFER_REQUEST_TABLE_ENTITY";

    /**
     * Properties of entity ShelfPtypeTransferRequestTableEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the field name, the primary-key flag and
         * the column name; Id is a primitive long mapped to "_id" and is the only key column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property RequestId = new Property(1, String.class, "requestId", false, "REQUEST_ID");
        public final static Property Ktypeid = new Property(2, String.class, "ktypeid", false, "KTYPEID");
        public final static Property OperateType = new Property(3, int.class, "operateType", false, "OPERATE_TYPE");
        public final static Property Sourcetype = new Property(4, int.class, "sourcetype", false, "SOURCETYPE");
        public final static Property Sourceid = new Property(5, String.class, "sourceid", false, "SOURCEID");
        public final static Property SourceNumber = new Property(6, String.class, "sourceNumber", false, "SOURCE_NUMBER");
        public final static Property Details = new Property(7, String.class, "details", false, "DETAILS");
    }


    public ShelfPtypeTransferRequestTableEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ShelfPtypeTransferRequestTableEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so the call does no harm on a database that already has
        // the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OPERATE_TYPE and SOURCETYPE are NOT NULL because their Java fields are primitive ints;
        // the TEXT columns allow NULL to match nullable String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SHELF_PTYPE_TRANSFER_REQUEST_TABLE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE ," + // 0: id
                "\"REQUEST_ID\" TEXT," + // 1: requestId
                "\"KTYPEID\" TEXT," + // 2: ktypeid
                "\"OPERATE_TYPE\" INTEGER NOT NULL ," + // 3: operateType
                "\"SOURCETYPE\" INTEGER NOT NULL ," + // 4: sourcetype
                "\"SOURCEID\" TEXT," + // 5: sourceid
                "\"SOURCE_NUMBER\" TEXT," + // 6: sourceNumber
                "\"DETAILS\" TEXT);"); // 7: details
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHELF_PTYPE_TRANSFER_REQUEST_TABLE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShelfPtypeTransferRequestTableEntity entity) {
        // Clearing first matters because the compiled statement may be reused: a null field skips
        // its bind, and without the clear that slot would keep the previous entity's value instead
        // of NULL.
        stmt.clearBindings();
        // Bind slots are one-based, so slot = property ordinal + 1; id is a primitive, so it is
        // always bound.
        stmt.bindLong(1, entity.getId());
 
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(2, requestId);
        }
 
        String ktypeid = entity.getKtypeid();
        if (ktypeid != null) {
            stmt.bindString(3, ktypeid);
        }
        // The int fields are always bound with no null check because primitives cannot be null.
        stmt.bindLong(4, entity.getOperateType());
        stmt.bindLong(5, entity.getSourcetype());
 
        String sourceid = entity.getSourceid();
        if (sourceid != null) {
            stmt.bindString(6, sourceid);
        }
 
        String sourceNumber = entity.getSourceNumber();
        if (sourceNumber != null) {
            stmt.bindString(7, sourceNumber);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(8, details);
        }
    }

    /**
     * The same binding as the DatabaseStatement overload, written for the raw SQLiteStatement;
     * both must be changed together so every path writes the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShelfPtypeTransferRequestTableEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(2, requestId);
        }
 
        String ktypeid = entity.getKtypeid();
        if (ktypeid != null) {
            stmt.bindString(3, ktypeid);
        }
        stmt.bindLong(4, entity.getOperateType());
        stmt.bindLong(5, entity.getSourcetype());
 
        String sourceid = entity.getSourceid();
        if (sourceid != null) {
            stmt.bindString(6, sourceid);
        }
 
        String sourceNumber = entity.getSourceNumber();
        if (sourceNumber != null) {
            stmt.bindString(7, sourceNumber);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(8, details);
        }
    }

    /**
     * offset is the index of this entity's first column in the cursor, which lets the same reader
     * work when the columns do not start at zero.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ShelfPtypeTransferRequestTableEntity readEntity(Cursor cursor, int offset) {
        // The nullable text columns are checked with isNull so that SQL NULL becomes Java null;
        // the two int columns are read directly.
        ShelfPtypeTransferRequestTableEntity entity = new ShelfPtypeTransferRequestTableEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // requestId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ktypeid
            cursor.getInt(offset + 3), // operateType
            cursor.getInt(offset + 4), // sourcetype
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sourceNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // details
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShelfPtypeTransferRequestTableEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // as the constructing readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setRequestId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKtypeid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOperateType(cursor.getInt(offset + 3));
        entity.setSourcetype(cursor.getInt(offset + 4));
        entity.setSourceid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSourceNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDetails(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShelfPtypeTransferRequestTableEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShelfPtypeTransferRequestTableEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Because id is a primitive long, there is no absent-key state to test, and this method throws
     * for any entity.
     */
    @Override
    public boolean hasKey(ShelfPtypeTransferRequestTableEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
