/*
 * Wraps ClippingImgBeanDao in a process-wide singleton for adding, replacing, finding and deleting
 * clipping image rows, keyed by their IMG string. initDbHelp opens the ClippingImgBean-db database
 * and must run before any other method, because every method uses the DAO it sets. The lookups
 * match on the IMG column. searchList, searchLists and searchOne catch errors and return an empty
 * list or null, while searchByID and searchAll let errors through.
 */
package com.brabevel.screen.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ClippingImgBeanSqlUtil {


    private static final ClippingImgBeanSqlUtil ourInstance = new ClippingImgBeanSqlUtil();

    public static ClippingImgBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ClippingImgBeanDao mClippingImgBeanDao;

    private ClippingImgBeanSqlUtil() {

    }

    public void initDbHelp(Context context) {
        // Each call opens a new helper and session and replaces the DAO held here.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "ClippingImgBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mClippingImgBeanDao = daoMaster.newSession().getClippingImgBeanDao();
    }

    public void add(ClippingImgBean bean) {
        // Because of the IMG column's UNIQUE constraint, a bean whose IMG already exists replaces
        // that row, so adding the same path twice keeps only one row.
        mClippingImgBeanDao.insertOrReplace(bean);
    }

    public void addList(List<ClippingImgBean> list) {
        mClippingImgBeanDao.insertOrReplaceInTx(list);
    }

    public void update(ClippingImgBean bean) {
        // update matches rows by id, so the bean needs a non-null id from an earlier insert or
        // query.
        mClippingImgBeanDao.update(bean);
    }

    public void updateAll(List<ClippingImgBean> list) {
        try {
            // Same call as addList, but any error is printed instead of thrown.
            mClippingImgBeanDao.insertOrReplaceInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void delByID(String img) {
        String imgs = "";
        // A null argument is swapped for a string before the query, so the query is never built
        // with null. Only the first match is deleted, and nothing happens when no row matches.
        if (img == null) {
            imgs = "";
        } else {
            imgs = img;
        }
        List<ClippingImgBean> clippingImgBeans = mClippingImgBeanDao.queryBuilder()
                .where(ClippingImgBeanDao.Properties.Img.eq(imgs))
                .list();
        if (clippingImgBeans.size() > 0) {
            mClippingImgBeanDao.delete(clippingImgBeans.get(0));
        }
    }
    public void delAll() {
        try {
            // Loads every row and deletes them all in one transaction; a failure is only printed.
            List<ClippingImgBean> list = mClippingImgBeanDao.queryBuilder()
                    .build().list();

            mClippingImgBeanDao.deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ClippingImgBean searchByID(String id) {
        // Both null and the empty string return null without running a query.
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        List<ClippingImgBean> bean = mClippingImgBeanDao.queryBuilder()
                .where(ClippingImgBeanDao.Properties.Img.eq(id))
                .list();

        if (bean.size() > 0) {
            return bean.get(0);
        } else {
            return null;
        }

    }

    public List<ClippingImgBean> searchLists(boolean id) {
        List<ClippingImgBean> clippingImgBeans = new ArrayList<>();
        try {
            clippingImgBeans = mClippingImgBeanDao.queryBuilder()
                    .where(ClippingImgBeanDao.Properties.Img.eq(id))
                    .list();

            if (clippingImgBeans == null) {
                clippingImgBeans = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because the return sits in finally, the method returns even when the query throws,
            // and in that case the list is the empty one created above.
            return clippingImgBeans;
        }
    }

    public List<ClippingImgBean> searchList(String img) {
        List<ClippingImgBean> clippingImgBeans = new ArrayList<>();
        try {
            clippingImgBeans = mClippingImgBeanDao.queryBuilder()
                    .where(ClippingImgBeanDao.Properties.Img.eq(img))
                    .list();
            if (clippingImgBeans == null) {
                clippingImgBeans = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return clippingImgBeans;
        }
    }

    public ClippingImgBean searchOne(String img) {

        List<ClippingImgBean> clippingImgBeans = new ArrayList<>();
        try {
            clippingImgBeans = mClippingImgBeanDao.queryBuilder()
                    .where(ClippingImgBeanDao.Properties.Img.eq(img))
                    .list();
            if (clippingImgBeans != null && clippingImgBeans.size() > 0) {
                return clippingImgBeans.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when nothing matched or the query failed.
        return null;
    }


    public List<ClippingImgBean> searchAll() {
        List<ClippingImgBean> clippingImgBeans = mClippingImgBeanDao.queryBuilder()
                .orderAsc(ClippingImgBeanDao.Properties.Id)
                .build()
                .list();
        if (clippingImgBeans == null) {
            clippingImgBeans = new ArrayList<>();
        }
        return clippingImgBeans;

    }
}
