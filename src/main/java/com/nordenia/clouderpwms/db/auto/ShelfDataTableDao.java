/*
 * Maps ShelfDataTable objects to SHELF_DATA_TABLE: an auto-increment _id followed by six nullable
 * text columns. Each Property's ordinal is the column's position in CREATE TABLE and its offset
 * from the start index in readEntity, and it is one less than its bind index in bindValues, so
 * adding or reordering a column means editing all of these together. Inserts go through bindValues
 * and then updateKeyAfterInsert, which stores the new row id on the entity; reads go through
 * readKey and readEntity.
 */
package com.nordenia.clouderpwms.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.clouderpwms.db.model.ShelfDataTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHELF_DATA_TABLE".
 */
public class ShelfDataTableDao extends AbstractDao<ShelfDataTable, Long> {

    public static final String TABLENAME = "SHELF_DATA_TABLE";

    /**
     * Properties of entity ShelfDataTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column names come from the Property, not from the field name: shelfID maps to SHELF_ID
         * while ktypeid maps to KTYPEID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fullname = new Property(1, String.class, "fullname", false, "FULLNAME");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Ktypeid = new Property(3, String.class, "ktypeid", false, "KTYPEID");
        public final static Property Sectiontype = new Property(4, String.class, "sectiontype", false, "SECTIONTYPE");
        public final static Property Shelftype = new Property(5, String.class, "shelftype", false, "SHELFTYPE");
        public final static Property ShelfID = new Property(6, String.class, "shelfID", false, "SHELF_ID");
    }


    public ShelfDataTableDao(DaoConfig config) {
        super(config);
    }
    
    public ShelfDataTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals, from _id at 0 to SHELF_ID at 6.
        db.execSQL("CREATE TABLE " + constraint + "\"SHELF_DATA_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FULLNAME\" TEXT," + // 1: fullname
                "\"USER_ID\" TEXT," + // 2: userId
                "\"KTYPEID\" TEXT," + // 3: ktypeid
                "\"SECTIONTYPE\" TEXT," + // 4: sectiontype
                "\"SHELFTYPE\" TEXT," + // 5: shelftype
                "\"SHELF_ID\" TEXT);"); // 6: shelfID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so a missing table is skipped instead of making execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHELF_DATA_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShelfDataTable entity) {
        // Bindings are cleared first so a null field, which is skipped below, is stored as NULL
        // rather than the previous row's value.
        stmt.clearBindings();
 
        // An unbound id stays NULL, which lets SQLite assign the next AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fullname = entity.getFullname();
        if (fullname != null) {
            stmt.bindString(2, fullname);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String ktypeid = entity.getKtypeid();
        if (ktypeid != null) {
            stmt.bindString(4, ktypeid);
        }
 
        String sectiontype = entity.getSectiontype();
        if (sectiontype != null) {
            stmt.bindString(5, sectiontype);
        }
 
        String shelftype = entity.getShelftype();
        if (shelftype != null) {
            stmt.bindString(6, shelftype);
        }
 
        // shelfID has ordinal 6 and therefore bind index 7, the last parameter.
        String shelfID = entity.getShelfID();
        if (shelfID != null) {
            stmt.bindString(7, shelfID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShelfDataTable entity) {
        // Same mapping as the DatabaseStatement overload, for the raw Android statement; the two
        // must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fullname = entity.getFullname();
        if (fullname != null) {
            stmt.bindString(2, fullname);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String ktypeid = entity.getKtypeid();
        if (ktypeid != null) {
            stmt.bindString(4, ktypeid);
        }
 
        String sectiontype = entity.getSectiontype();
        if (sectiontype != null) {
            stmt.bindString(5, sectiontype);
        }
 
        String shelftype = entity.getShelftype();
        if (shelftype != null) {
            stmt.bindString(6, shelftype);
        }
 
        String shelfID = entity.getShelfID();
        if (shelfID != null) {
            stmt.bindString(7, shelfID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShelfDataTable readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+6 in ordinal order; with offset 0, fullname comes
        // from column 1 and shelfID from column 6. isNull is checked before each read so a NULL
        // column becomes null.
        ShelfDataTable entity = new ShelfDataTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fullname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ktypeid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sectiontype
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shelftype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // shelfID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShelfDataTable entity, int offset) {
        // Reuses the caller's object, overwriting every field including the id from the same
        // column layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFullname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKtypeid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSectiontype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShelftype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShelfID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShelfDataTable entity, long rowId) {
        // Stores the row id returned by the insert so hasKey reports true and later updates target
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShelfDataTable entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShelfDataTable entity) {
        // Dereferences entity, so a null argument is not allowed here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits the base DAO to update entities of this type.
        return true;
    }
    
}
