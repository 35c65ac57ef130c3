/*
 * Holds one shared FilescanBeanDao on the FilescanBean-db file and wraps adding, deleting by path
 * and listing the rows of FILESCAN_BEAN, each call running synchronously on the caller's thread.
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
public class FilescanBeanSqlUtil {

    private static final FilescanBeanSqlUtil ourInstance = new FilescanBeanSqlUtil();

    public static FilescanBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private FilescanBeanDao mFilescanBeanDao;

    private FilescanBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // Opening the writable database creates the file and its tables on first use; calling
        // initDbHelp again replaces the stored DAO.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "FilescanBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mFilescanBeanDao = daoMaster.newSession().getFilescanBeanDao();
    }

    /**
     * With a null id the replacing row gets a new, higher key, so re-adding a stored link moves it
     * to the end of searchAll.
     */
    public void add(FilescanBean bean) {
        // LINK is UNIQUE, so adding a bean whose link is already stored replaces that row.
        mFilescanBeanDao.insertOrReplace(bean);
    }

    public void delByID(String link) {
        List<FilescanBean> beans = mFilescanBeanDao.queryBuilder()
                .where(FilescanBeanDao.Properties.Link.eq(link == null ? "" : link))
                .list();
        // LINK is UNIQUE, so at most one row matches; a link that is not stored is silently
        // ignored.
        if (beans.size() > 0) {
            mFilescanBeanDao.delete(beans.get(0));
        }
    }

    public List<FilescanBean> searchAll() {
        List<FilescanBean> beans = mFilescanBeanDao.queryBuilder()
                .orderAsc(FilescanBeanDao.Properties.Id)
                .build()
                .list();
        return beans == null ? new ArrayList<FilescanBean>() : beans;
    }
}
