/*
 * Gives access to the user-key and log DAOs over one database. Each DAO gets its own copy of the
 * configuration from the map with an identity scope of the requested type, so sessions do not
 * share cached entities.
 */
package quatefen.com.kostalblekey.DBManager;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig greenDaoUserKeyDaoConfig;
    private final DaoConfig logEntityDaoConfig;

    private final GreenDaoUserKeyDao greenDaoUserKeyDao;
    private final LogEntityDao logEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope separate; the map must hold an entry for
        // the class.
        greenDaoUserKeyDaoConfig = daoConfigMap.get(GreenDaoUserKeyDao.class).clone();
        greenDaoUserKeyDaoConfig.initIdentityScope(type);

        logEntityDaoConfig = daoConfigMap.get(LogEntityDao.class).clone();
        logEntityDaoConfig.initIdentityScope(type);

        greenDaoUserKeyDao = new GreenDaoUserKeyDao(greenDaoUserKeyDaoConfig, this);
        logEntityDao = new LogEntityDao(logEntityDaoConfig, this);

        // Maps each entity class to its DAO so generic session calls can find it.
        registerDao(GreenDaoUserKey.class, greenDaoUserKeyDao);
        registerDao(LogEntity.class, logEntityDao);
    }
    
    public void clear() {
        // Empties both entity caches only; database rows are untouched.
        greenDaoUserKeyDaoConfig.clearIdentityScope();
        logEntityDaoConfig.clearIdentityScope();
    }

    public GreenDaoUserKeyDao getGreenDaoUserKeyDao() {
        return greenDaoUserKeyDao;
    }

    public LogEntityDao getLogEntityDao() {
        return logEntityDao;
    }

}
