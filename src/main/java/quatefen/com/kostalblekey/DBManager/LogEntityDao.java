/*
 * Maps LogEntity objects to and from rows of the SQLite table LOG_ENTITY for greenDAO, which
 * drives it through the AbstractDao base class. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes and the cursor offsets in readEntity all follow one fixed
 * sequence from Log_Id (0) to ownerid (6), so a column can only be added or moved by changing all
 * four together. Log_Id is the key: a null key on insert lets SQLite assign the row id, which
 * updateKeyAfterInsert then writes back into the entity.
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
 * DAO for table "LOG_ENTITY".
*/
public class LogEntityDao extends AbstractDao<LogEntity, Long> {

    public static final String TABLENAME = "LOG_ENTITY";

    /**
     * Properties of entity LogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal and must equal its position in createTable
         * and its cursor offset; only this property is flagged as the primary key.
         */
        public final static Property Log_Id = new Property(0, Long.class, "Log_Id", true, "Log_Id");
        public final static Property Operatetime = new Property(1, Long.class, "operatetime", false, "operatetime");
        public final static Property Operate = new Property(2, String.class, "operate", false, "operate");
        public final static Property Carid = new Property(3, String.class, "carid", false, "carid");
        public final static Property Shareid = new Property(4, String.class, "shareid", false, "shareid");
        public final static Property Userid = new Property(5, String.class, "userid", false, "userid");
        public final static Property Ownerid = new Property(6, String.class, "ownerid", false, "ownerid");
    }


    public LogEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "LOG_ENTITY" (",
        // so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Log_Id is declared INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so a row
        // inserted with Log_Id left NULL gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_ENTITY\" (" + //
                "\"Log_Id\" INTEGER PRIMARY KEY ," + // 0: Log_Id
                "\"operatetime\" INTEGER," + // 1: operatetime
                "\"operate\" TEXT," + // 2: operate
                "\"carid\" TEXT," + // 3: carid
                "\"shareid\" TEXT," + // 4: shareid
                "\"userid\" TEXT," + // 5: userid
                "\"ownerid\" TEXT);"); // 6: ownerid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS "LOG_ENTITY", which does nothing
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogEntity entity) {
        // The statement can be reused across entities, and null fields below are skipped rather
        // than bound, so clearing first makes them NULL instead of leaving the previous entity's
        // values.
        stmt.clearBindings();
 
        // SQLite bind indexes start at 1, so each field binds at its property ordinal plus one:
        // Log_Id (ordinal 0) at 1, ownerid (ordinal 6) at 7.
        Long Log_Id = entity.getLog_Id();
        if (Log_Id != null) {
            stmt.bindLong(1, Log_Id);
        }
 
        Long operatetime = entity.getOperatetime();
        if (operatetime != null) {
            stmt.bindLong(2, operatetime);
        }
 
        String operate = entity.getOperate();
        if (operate != null) {
            stmt.bindString(3, operate);
        }
 
        String carid = entity.getCarid();
        if (carid != null) {
            stmt.bindString(4, carid);
        }
 
        String shareid = entity.getShareid();
        if (shareid != null) {
            stmt.bindString(5, shareid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
 
        String ownerid = entity.getOwnerid();
        if (ownerid != null) {
            stmt.bindString(7, ownerid);
        }
    }

    /**
     * Same binding for Android's own SQLiteStatement type; any change to the other overload has to
     * be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogEntity entity) {
        stmt.clearBindings();
 
        Long Log_Id = entity.getLog_Id();
        if (Log_Id != null) {
            stmt.bindLong(1, Log_Id);
        }
 
        Long operatetime = entity.getOperatetime();
        if (operatetime != null) {
            stmt.bindLong(2, operatetime);
        }
 
        String operate = entity.getOperate();
        if (operate != null) {
            stmt.bindString(3, operate);
        }
 
        String carid = entity.getCarid();
        if (carid != null) {
            stmt.bindString(4, carid);
        }
 
        String shareid = entity.getShareid();
        if (shareid != null) {
            stmt.bindString(5, shareid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
 
        String ownerid = entity.getOwnerid();
        if (ownerid != null) {
            stmt.bindString(7, ownerid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogEntity readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first so SQL NULL comes back as Java null instead of a
        // number or empty value.
        LogEntity entity = new LogEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Log_Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // operatetime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // operate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // carid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shareid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // ownerid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogEntity entity, int offset) {
        // Refreshes an existing instance in place, reading the same offsets in the same order as
        // the constructor call above.
        entity.setLog_Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOperatetime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOperate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCarid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShareid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOwnerid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert; if an entity with a null Log_Id is stored as
        // row 42, it now holds 42, so later updates and deletes find that row.
        entity.setLog_Id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getLog_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LogEntity entity) {
        return entity.getLog_Id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on this table.
        return true;
    }
    
}
