/*
 * Maps FilescanBean objects to and from the FILESCAN_BEAN table for greenDAO. DaoMaster calls
 * createTable and dropTable, the bindValues pair copies a bean's fields into statement parameters,
 * and the readEntity pair and readKey rebuild beans from cursor rows. updateKeyAfterInsert writes
 * the generated row id back into the bean, so the bean can then be updated or deleted by key.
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
 * DAO for table "FILESCAN_BEAN".
 */
public class FilescanBeanDao extends AbstractDao<FilescanBean, Long> {

    public static final String TABLENAME = "FILESCAN_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order in createTable and the offsets added when
         * reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Link = new Property(1, String.class, "link", false, "LINK");
    }

    public FilescanBeanDao(DaoConfig config) {
        super(config);
    }

    public FilescanBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; LINK is UNIQUE like CLIPPING_IMG_BEAN's IMG. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILESCAN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINK\" TEXT UNIQUE );"); // 1: link
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILESCAN_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FilescanBean entity) {
        // Parameter indexes are 1-based, 1 for _id and 2 for LINK; clearing first keeps a skipped
        // null field from carrying over the previous bean's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the key, e.g. 5 when 4 is the highest ever
        // used.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(2, link);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FilescanBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(2, link);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key gives null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FilescanBean readEntity(Cursor cursor, int offset) {
        return new FilescanBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // link
        );
    }

    @Override
    public void readEntity(Cursor cursor, FilescanBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLink(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(FilescanBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FilescanBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FilescanBean entity) {
        // A bean with no id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
