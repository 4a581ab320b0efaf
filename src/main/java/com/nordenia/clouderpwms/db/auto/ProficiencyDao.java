/*
 * Maps Proficiency objects to the PROFICIENCY table: an auto-increment _id, a nullable USER_ID, a
 * boolean PROFICIENCY flag kept as a non-null INTEGER, and two nullable pick-type text columns.
 * Property ordinals set the column order shared by CREATE TABLE and by the cursor offsets in
 * readEntity, and, plus one, by the bind indexes in bindValues. Unlike the text fields, the flag
 * is a primitive boolean, so it is always bound and never read as null.
 */
package com.nordenia.clouderpwms.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.clouderpwms.db.model.Proficiency;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROFICIENCY".
 */
public class ProficiencyDao extends AbstractDao<Proficiency, Long> {

    public static final String TABLENAME = "PROFICIENCY";

    /**
     * Properties of entity Proficiency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Typed as primitive boolean, which is why its column is declared NOT NULL.
         */
        public final static Property Proficiency = new Property(2, boolean.class, "proficiency", false, "PROFICIENCY");
        public final static Property PickType = new Property(3, String.class, "pickType", false, "PICK_TYPE");
        public final static Property SinglePickType = new Property(4, String.class, "singlePickType", false, "SINGLE_PICK_TYPE");
    }


    public ProficiencyDao(DaoConfig config) {
        super(config);
    }
    
    public ProficiencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL on PROFICIENCY holds because bindValues binds that column for every row.
        db.execSQL("CREATE TABLE " + constraint + "\"PROFICIENCY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"PROFICIENCY\" INTEGER NOT NULL ," + // 2: proficiency
                "\"PICK_TYPE\" TEXT," + // 3: pickType
                "\"SINGLE_PICK_TYPE\" TEXT);"); // 4: singlePickType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROFICIENCY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Proficiency entity) {
        // Clearing first makes any null field skipped below a SQL NULL rather than a leftover
        // value; a null id thus lets AUTOINCREMENT choose the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Always bound, with true written as 1 and false as 0, so the NOT NULL column never gets a
        // NULL.
        stmt.bindLong(3, entity.getProficiency() ? 1L: 0L);
 
        String pickType = entity.getPickType();
        if (pickType != null) {
            stmt.bindString(4, pickType);
        }
 
        String singlePickType = entity.getSinglePickType();
        if (singlePickType != null) {
            stmt.bindString(5, singlePickType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Proficiency entity) {
        // Mirrors the DatabaseStatement overload for the raw Android statement; both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getProficiency() ? 1L: 0L);
 
        String pickType = entity.getPickType();
        if (pickType != null) {
            stmt.bindString(4, pickType);
        }
 
        String singlePickType = entity.getSinglePickType();
        if (singlePickType != null) {
            stmt.bindString(5, singlePickType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Proficiency readEntity(Cursor cursor, int offset) {
        // Column offset+2 is read as a number and turned back into a boolean: 0 gives false and
        // any other value, such as 1, gives true. The other columns go through isNull so NULL
        // becomes null.
        Proficiency entity = new Proficiency( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getShort(offset + 2) != 0, // proficiency
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pickType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // singlePickType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Proficiency entity, int offset) {
        // Refreshes an existing entity from the same column layout, using the same
        // nonzero-means-true rule for the flag.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProficiency(cursor.getShort(offset + 2) != 0);
        entity.setPickType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSinglePickType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Proficiency entity, long rowId) {
        // Writes the assigned row id back so the entity now has a key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Proficiency entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Proficiency entity) {
        // Expects a non-null entity; a null id means no key has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base DAO to update entities of this type.
        return true;
    }
    
}
