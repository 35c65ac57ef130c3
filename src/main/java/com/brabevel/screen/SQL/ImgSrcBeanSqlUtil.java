/*
 * Holds one shared ImgSrcBeanDao on the ImgSrcBean-db file and wraps adding, deleting by path and
 * listing the rows of IMG_SRC_BEAN; MyApp's screenshot adds one row here for each saved capture.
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
public class ImgSrcBeanSqlUtil {

    private static final ImgSrcBeanSqlUtil ourInstance = new ImgSrcBeanSqlUtil();

    public static ImgSrcBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ImgSrcBeanDao mImgSrcBeanDao;

    private ImgSrcBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // getWritableDatabase creates the file and runs onCreate on first open; a second
        // initDbHelp call swaps in a new DAO.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "ImgSrcBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mImgSrcBeanDao = daoMaster.newSession().getImgSrcBeanDao();
    }

    /**
     * A null-id bean that repeats a stored link replaces that row under a new, higher key, so it
     * moves to the end of searchAll.
     */
    public void add(ImgSrcBean bean) {
        // LINK is UNIQUE, so adding a bean whose link is already stored replaces that row.
        mImgSrcBeanDao.insertOrReplace(bean);
    }

    public void delByID(String link) {
        List<ImgSrcBean> beans = mImgSrcBeanDao.queryBuilder()
                .where(ImgSrcBeanDao.Properties.Link.eq(link == null ? "" : link))
                .list();
        if (beans.size() > 0) {
            mImgSrcBeanDao.delete(beans.get(0));
        }
    }

    public List<ImgSrcBean> searchAll() {
        List<ImgSrcBean> beans = mImgSrcBeanDao.queryBuilder()
                .orderAsc(ImgSrcBeanDao.Properties.Id)
                .build()
                .list();
        return beans == null ? new ArrayList<ImgSrcBean>() : beans;
    }
}
