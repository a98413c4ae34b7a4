/*
 * Holds the greenDAO session for one database and its single DAO, NickDao, which serves Nick rows.
 * The constructor builds NickDao from this session's own copy of its config and registers it for
 * Nick. clear() empties that copy's identity scope, so Nick objects cached by this session are
 * dropped and later reads build new objects.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the local data, in greenDAO's generated form (written by hand).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig nickDaoConfig;

    private final NickDao nickDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set up on the next line belongs to this
        // session only. The map must hold a config for NickDao: if it does not, get returns null
        // and the clone call throws.
        nickDaoConfig = daoConfigMap.get(NickDao.class).clone();
        nickDaoConfig.initIdentityScope(type);

        nickDao = new NickDao(nickDaoConfig, this);

        registerDao(Nick.class, nickDao);
    }

    public void clear() {
        nickDaoConfig.clearIdentityScope();
    }

    public NickDao getNickDao() {
        return nickDao;
    }
}
