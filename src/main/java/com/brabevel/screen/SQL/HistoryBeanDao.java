/*
 * Maps HistoryBean objects to the HISTORY_BEAN table for greenDAO, with three columns: the
 * generated _id, IMG_PATH and TYPE. DaoMaster calls createTable and dropTable, the bindValues pair
 * fills insert and update parameters from a bean, and the readEntity pair and readKey turn cursor
 * rows back into beans. updateKeyAfterInsert writes the new row id into the bean, and that id is
 * what later lets update and delete find the row by key.
 */
package com.brabevel.screen.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_BEAN".
 */
public class HistoryBeanDao extends AbstractDao<HistoryBean, Long> {

    public static final String TABLENAME = "HISTORY_BEAN";

    /**
     * Ordinals 0, 1 and 2 must match the column order in createTable, since reading uses offset
     * plus ordinal.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgPath = new Property(1, String.class, "imgPath", false, "IMG_PATH");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
    }

    public HistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; IMG_PATH is UNIQUE, one row a file. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE has no constraint, so any string or NULL is stored; only IMG_PATH rejects
        // duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMG_PATH\" TEXT UNIQUE ," + // 1: imgPath
                "\"TYPE\" TEXT);"); // 2: type
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // Parameter indexes are 1-based: 1 is _id, 2 is IMG_PATH and 3 is TYPE. Clearing first
        // matters because each null field is skipped and must read as NULL, not as the previous
        // bean's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id binds NULL to _id, so SQLite picks a key above every key ever used; with
        // AUTOINCREMENT a deleted key is not reused.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(2, imgPath);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(2, imgPath);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key returns null rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        return new HistoryBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgPath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // type
        );
    }

    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HistoryBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
