/*
 * Holds one shared HistoryBeanDao on the HistoryBean-db file and wraps adding, deleting and
 * listing the rows of HISTORY_BEAN, either all rows or those of one type. Each call runs
 * synchronously on the caller's thread.
 */
package com.brabevel.screen.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper, written like ClippingImgBeanSqlUtil. initDbHelp must run before any other
 * call.
 */
public class HistoryBeanSqlUtil {

    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanDao mHistoryBeanDao;

    private HistoryBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // The writable open creates the file and its tables on first use; calling initDbHelp again
        // replaces the DAO.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "HistoryBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mHistoryBeanDao = daoMaster.newSession().getHistoryBeanDao();
    }

    /**
     * A bean with a null id that repeats a stored path replaces that row under a new, higher key,
     * so it moves to the end of searchAll.
     */
    public void add(HistoryBean bean) {
        // IMG_PATH is UNIQUE, so adding a bean whose path is already stored replaces that row.
        mHistoryBeanDao.insertOrReplace(bean);
    }

    public void addImg(String imgPath, String type) {
        add(new HistoryBean(null, imgPath, type));
    }

    public void delByID(String imgPath) {
        List<HistoryBean> beans = mHistoryBeanDao.queryBuilder()
                .where(HistoryBeanDao.Properties.ImgPath.eq(imgPath == null ? "" : imgPath))
                .list();
        // IMG_PATH is UNIQUE, so at most one row matches; a path that is not stored does nothing.
        if (beans.size() > 0) {
            mHistoryBeanDao.delete(beans.get(0));
        }
    }

    public void delAll() {
        // Removes only the rows; the picture files on disk are left untouched.
        mHistoryBeanDao.deleteAll();
    }

    public List<HistoryBean> searchAll() {
        List<HistoryBean> beans = mHistoryBeanDao.queryBuilder()
                .orderAsc(HistoryBeanDao.Properties.Id)
                .build()
                .list();
        return beans == null ? new ArrayList<HistoryBean>() : beans;
    }

    public List<HistoryBean> searchAllByType(String type) {
        return mHistoryBeanDao.queryBuilder()
                .where(HistoryBeanDao.Properties.Type.eq(type))
                .orderAsc(HistoryBeanDao.Properties.Id)
                .list();
    }
}
