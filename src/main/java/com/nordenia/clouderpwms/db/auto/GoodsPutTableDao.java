/*
 * Maps GoodsPutTable objects to rows of GOODS_PUT_TABLE, which holds an auto-increment _id plus
 * nine nullable text columns. Properties fixes each field's ordinal and column name. That ordinal
 * is also the column's position in CREATE TABLE and its cursor offset in readEntity, and it is one
 * less than its bind index in bindValues, so all of these must change together. Writes go through
 * bindValues, and after an insert updateKeyAfterInsert copies the new row id back into the entity;
 * reads go through readKey and the two readEntity methods.
 */
package com.nordenia.clouderpwms.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.clouderpwms.db.model.GoodsPutTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GOODS_PUT_TABLE".
 */
public class GoodsPutTableDao extends AbstractDao<GoodsPutTable, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GOODS_PUT_TABLE";

    /**
     * Properties of entity GoodsPutTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is
         * the only key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property CompanyName = new Property(3, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property WarehouseId = new Property(4, String.class, "warehouseId", false, "WAREHOUSE_ID");
        public final static Property StockRoadList = new Property(5, String.class, "stockRoadList", false, "STOCK_ROAD_LIST");
        public final static Property ContainerId = new Property(6, String.class, "containerId", false, "CONTAINER_ID");
        public final static Property ContainerCode = new Property(7, String.class, "containerCode", false, "CONTAINER_CODE");
        public final static Property ReplenishTaskId = new Property(8, String.class, "replenishTaskId", false, "REPLENISH_TASK_ID");
        public final static Property ReplenishType = new Property(9, String.class, "replenishType", false, "REPLENISH_TYPE");
    }


    /**
     * Takes the configuration DaoMaster registered for this class; the second form also links the
     * DAO to its session.
     */
    public GoodsPutTableDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsPutTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_PUT_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"USER_ID\" TEXT," + // 2: userId
                "\"COMPANY_NAME\" TEXT," + // 3: companyName
                "\"WAREHOUSE_ID\" TEXT," + // 4: warehouseId
                "\"STOCK_ROAD_LIST\" TEXT," + // 5: stockRoadList
                "\"CONTAINER_ID\" TEXT," + // 6: containerId
                "\"CONTAINER_CODE\" TEXT," + // 7: containerCode
                "\"REPLENISH_TASK_ID\" TEXT," + // 8: replenishTaskId
                "\"REPLENISH_TYPE\" TEXT);"); // 9: replenishType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_PUT_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsPutTable entity) {
        // Statements are reused between rows, so bindings are cleared first; any field skipped
        // below because it is null then reaches the database as NULL instead of the previous row's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite picks the next AUTOINCREMENT key for a
        // new row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind indexes are one-based: the field with ordinal 1 binds at 2, up to replenishType,
        // ordinal 9, at 10.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(4, companyName);
        }
 
        String warehouseId = entity.getWarehouseId();
        if (warehouseId != null) {
            stmt.bindString(5, warehouseId);
        }
 
        String stockRoadList = entity.getStockRoadList();
        if (stockRoadList != null) {
            stmt.bindString(6, stockRoadList);
        }
 
        String containerId = entity.getContainerId();
        if (containerId != null) {
            stmt.bindString(7, containerId);
        }
 
        String containerCode = entity.getContainerCode();
        if (containerCode != null) {
            stmt.bindString(8, containerCode);
        }
 
        String replenishTaskId = entity.getReplenishTaskId();
        if (replenishTaskId != null) {
            stmt.bindString(9, replenishTaskId);
        }
 
        String replenishType = entity.getReplenishType();
        if (replenishType != null) {
            stmt.bindString(10, replenishType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsPutTable entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement type; the
        // two must be kept in step when a column is added or moved.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(4, companyName);
        }
 
        String warehouseId = entity.getWarehouseId();
        if (warehouseId != null) {
            stmt.bindString(5, warehouseId);
        }
 
        String stockRoadList = entity.getStockRoadList();
        if (stockRoadList != null) {
            stmt.bindString(6, stockRoadList);
        }
 
        String containerId = entity.getContainerId();
        if (containerId != null) {
            stmt.bindString(7, containerId);
        }
 
        String containerCode = entity.getContainerCode();
        if (containerCode != null) {
            stmt.bindString(8, containerCode);
        }
 
        String replenishTaskId = entity.getReplenishTaskId();
        if (replenishTaskId != null) {
            stmt.bindString(9, replenishTaskId);
        }
 
        String replenishType = entity.getReplenishType();
        if (replenishType != null) {
            stmt.bindString(10, replenishType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which lets them follow
        // other columns in a joined query; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GoodsPutTable readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from columns offset through offset+9 in ordinal order; with offset
        // 4, type comes from column 5 and replenishType from column 13. Each column is checked
        // with isNull so a SQL NULL becomes a Java null.
        GoodsPutTable entity = new GoodsPutTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // warehouseId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stockRoadList
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // containerId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // containerCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // replenishTaskId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // replenishType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GoodsPutTable entity, int offset) {
        // Overwrites every field of an existing entity from the same column layout, so an object
        // already held elsewhere can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWarehouseId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStockRoadList(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContainerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContainerCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReplenishTaskId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReplenishType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GoodsPutTable entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey is true afterwards and
        // later updates or deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GoodsPutTable entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GoodsPutTable entity) {
        // Unlike getKey, this dereferences entity and so expects it to be non-null; a null id
        // means no key has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that entities of this type may be updated.
        return true;
    }
    
}
