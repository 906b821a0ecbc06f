/*
 * Maps GreenDaoUserKey objects to rows of GREEN_DAO_USER_KEY. It creates and drops the table,
 * binds entity fields to statement parameters for insert and update, and reads cursor rows into
 * new or existing entities. Column positions are fixed by the index in Properties, from _id at 0
 * to USING at 8: statement parameters use the index plus one, cursor reads use offset plus the
 * index. The key is the Long id, null until insert.
 */
package quatefen.com.kostalblekey.DBManager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_DAO_USER_KEY".
*/
public class GreenDaoUserKeyDao extends AbstractDao<GreenDaoUserKey, Long> {

    public static final String TABLENAME = "GREEN_DAO_USER_KEY";

    /**
     * Properties of entity GreenDaoUserKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are column index, Java type, property name, primary-key flag and column name;
         * the index must match the CREATE TABLE order and the positions in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CarId = new Property(1, String.class, "carId", false, "CAR_ID");
        public final static Property LicenseNumber = new Property(2, String.class, "licenseNumber", false, "LICENSE_NUMBER");
        public final static Property Blekey = new Property(3, String.class, "blekey", false, "BLEKEY");
        public final static Property ValidTime = new Property(4, String.class, "validTime", false, "VALID_TIME");
        public final static Property ExpireTime = new Property(5, String.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property ShareId = new Property(6, String.class, "shareId", false, "SHARE_ID");
        public final static Property EnkeyString = new Property(7, String.class, "enkeyString", false, "ENKEY_STRING");
        /**
         * The boolean is stored as INTEGER 0 or 1.
         */
        public final static Property Using = new Property(8, boolean.class, "using", false, "USING");
    }


    public GreenDaoUserKeyDao(DaoConfig config) {
        super(config);
    }
    
    public GreenDaoUserKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are quoted, so USING, an SQL keyword, works as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_DAO_USER_KEY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CAR_ID\" TEXT," + // 1: carId
                "\"LICENSE_NUMBER\" TEXT," + // 2: licenseNumber
                "\"BLEKEY\" TEXT," + // 3: blekey
                "\"VALID_TIME\" TEXT," + // 4: validTime
                "\"EXPIRE_TIME\" TEXT," + // 5: expireTime
                "\"SHARE_ID\" TEXT," + // 6: shareId
                "\"ENKEY_STRING\" TEXT," + // 7: enkeyString
                "\"USING\" INTEGER NOT NULL );"); // 8: using
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_DAO_USER_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenDaoUserKey entity) {
        // Resets every parameter to NULL, so a null field that is skipped below becomes SQL NULL
        // instead of keeping the value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so column index 0 binds at 1; a null id leaves NULL and
            // SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        String carId = entity.getCarId();
        if (carId != null) {
            stmt.bindString(2, carId);
        }
 
        String licenseNumber = entity.getLicenseNumber();
        if (licenseNumber != null) {
            stmt.bindString(3, licenseNumber);
        }
 
        String blekey = entity.getBlekey();
        if (blekey != null) {
            stmt.bindString(4, blekey);
        }
 
        String validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(5, validTime);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(6, expireTime);
        }
 
        String shareId = entity.getShareId();
        if (shareId != null) {
            stmt.bindString(7, shareId);
        }
 
        String enkeyString = entity.getEnkeyString();
        if (enkeyString != null) {
            stmt.bindString(8, enkeyString);
        }
        // Always bound, since the column is NOT NULL: true gives 1, false gives 0.
        stmt.bindLong(9, entity.getUsing() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenDaoUserKey entity) {
        // Same binding for the Android statement type; the two methods must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String carId = entity.getCarId();
        if (carId != null) {
            stmt.bindString(2, carId);
        }
 
        String licenseNumber = entity.getLicenseNumber();
        if (licenseNumber != null) {
            stmt.bindString(3, licenseNumber);
        }
 
        String blekey = entity.getBlekey();
        if (blekey != null) {
            stmt.bindString(4, blekey);
        }
 
        String validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(5, validTime);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(6, expireTime);
        }
 
        String shareId = entity.getShareId();
        if (shareId != null) {
            stmt.bindString(7, shareId);
        }
 
        String enkeyString = entity.getEnkeyString();
        if (enkeyString != null) {
            stmt.bindString(8, enkeyString);
        }
        stmt.bindLong(9, entity.getUsing() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so it can sit after other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenDaoUserKey readEntity(Cursor cursor, int offset) {
        // For example a row read at offset 0 with 1 in column 8 gives using true; null text
        // columns give null fields.
        GreenDaoUserKey entity = new GreenDaoUserKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // carId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // licenseNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // blekey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // validTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // expireTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shareId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // enkeyString
            cursor.getShort(offset + 8) != 0 // using
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenDaoUserKey entity, int offset) {
        // Overwrites every field of an existing entity in place with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLicenseNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBlekey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValidTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpireTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShareId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnkeyString(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero value reads as true.
        entity.setUsing(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenDaoUserKey entity, long rowId) {
        // The row id from the insert is written back, so the entity can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenDaoUserKey entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenDaoUserKey entity) {
        // False means the entity has not been inserted; the entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities have setters, so they may be changed in place, as updateKeyAfterInsert and the
        // refreshing readEntity do.
        return true;
    }
    
}
