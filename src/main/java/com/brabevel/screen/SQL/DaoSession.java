/*
 * Builds one DAO for each of the four entity types, all sharing one Database. Each DAO is
 * registered under its entity class so the session's generic methods can find it. Each DaoConfig
 * taken from the map is cloned and given its own identity scope of the requested type, so the
 * cache belongs to this session alone. clear empties those four caches.
 */
package com.brabevel.screen.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig clippingImgBeanDaoConfig;
    private final DaoConfig filescanBeanDaoConfig;
    private final DaoConfig historyBeanDaoConfig;
    private final DaoConfig imgSrcBeanDaoConfig;

    private final ClippingImgBeanDao clippingImgBeanDao;
    private final FilescanBeanDao filescanBeanDao;
    private final HistoryBeanDao historyBeanDao;
    private final ImgSrcBeanDao imgSrcBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold a config for each of the four DAO classes. If one is missing, get
        // returns null and clone throws a NullPointerException.
        clippingImgBeanDaoConfig = daoConfigMap.get(ClippingImgBeanDao.class).clone();
        clippingImgBeanDaoConfig.initIdentityScope(type);

        filescanBeanDaoConfig = daoConfigMap.get(FilescanBeanDao.class).clone();
        filescanBeanDaoConfig.initIdentityScope(type);

        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        imgSrcBeanDaoConfig = daoConfigMap.get(ImgSrcBeanDao.class).clone();
        imgSrcBeanDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configs are ready, because each DAO is built from
        // its config and this session.
        clippingImgBeanDao = new ClippingImgBeanDao(clippingImgBeanDaoConfig, this);
        filescanBeanDao = new FilescanBeanDao(filescanBeanDaoConfig, this);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);
        imgSrcBeanDao = new ImgSrcBeanDao(imgSrcBeanDaoConfig, this);

        registerDao(ClippingImgBean.class, clippingImgBeanDao);
        registerDao(FilescanBean.class, filescanBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
        registerDao(ImgSrcBean.class, imgSrcBeanDao);
    }
    
    public void clear() {
        // Clearing the scopes drops cached entity instances, so later loads build fresh objects
        // from the database; the stored rows are untouched.
        clippingImgBeanDaoConfig.clearIdentityScope();
        filescanBeanDaoConfig.clearIdentityScope();
        historyBeanDaoConfig.clearIdentityScope();
        imgSrcBeanDaoConfig.clearIdentityScope();
    }

    public ClippingImgBeanDao getClippingImgBeanDao() {
        return clippingImgBeanDao;
    }

    public FilescanBeanDao getFilescanBeanDao() {
        return filescanBeanDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

    public ImgSrcBeanDao getImgSrcBeanDao() {
        return imgSrcBeanDao;
    }

}
