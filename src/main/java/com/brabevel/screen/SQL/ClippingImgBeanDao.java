/*
 * Maps ClippingImgBean objects to the CLIPPING_IMG_BEAN table for greenDAO, with an autoincrement
 * _id key and a unique IMG text column. The bindValues overloads write an entity's fields into a
 * statement. readEntity and readKey read them back from a cursor at a given offset, and
 * updateKeyAfterInsert stores the new row id in the entity.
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
 * DAO for table "CLIPPING_IMG_BEAN".
 */
public class ClippingImgBeanDao extends AbstractDao<ClippingImgBean, Long> {

    public static final String TABLENAME = "CLIPPING_IMG_BEAN";

    /**
     * Properties of entity ClippingImgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 and 1 are the amounts added to offset in the read methods. The bind
         * indexes are one higher, 1 and 2, because statement parameters count from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Img = new Property(1, String.class, "img", false, "IMG");
    }


    public ClippingImgBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ClippingImgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IMG is UNIQUE, so no two rows can hold the same image string. With INSERT OR REPLACE, a
        // new row whose IMG already exists replaces the old row.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIPPING_IMG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMG\" TEXT UNIQUE );"); // 1: img
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIPPING_IMG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClippingImgBean entity) {
        // Statements are reused, so bindings left from the previous entity are cleared first; a
        // null field is then left unbound and goes in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With a null id, the _id parameter stays NULL and SQLite assigns the next
            // autoincrement value.
            stmt.bindLong(1, id);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(2, img);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClippingImgBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(2, img);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClippingImgBean readEntity(Cursor cursor, int offset) {
        ClippingImgBean entity = new ClippingImgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // img
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClippingImgBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClippingImgBean entity, long rowId) {
        // Copies the id SQLite assigned into the entity so later updates and deletes can find it
        // by key; for example, the first insert into an empty table gives 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClippingImgBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ClippingImgBean entity) {
        // An entity with a null id is treated as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
