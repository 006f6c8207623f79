/*
 * Per-session holder of the UserDao, built from the configs a DaoMaster registered and sharing its
 * database.
 */
package com.greendao.gen;

import com.cylato.db.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;

    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session has its own identity scope and clear() never empties another
        // session's cache. This line throws if UserDao was never registered, because get() then
        // returns null.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);

        // Registering by entity class lets the session's generic insert and load calls find
        // UserDao for User objects.
        registerDao(User.class, userDao);
    }

    /**
     * Empties only this session's identity cache; stored rows are untouched.
     */
    public void clear() {
        userDaoConfig.clearIdentityScope();
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
