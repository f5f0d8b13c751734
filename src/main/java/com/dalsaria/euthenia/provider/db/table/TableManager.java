/*
 * Holds one lazily created DAO per ad table behind its interface type, so callers obtain a table
 * through a getter instead of constructing it. Each field wraps a Factory whose create method
 * builds the concrete class, and each getter delegates to LazyFactory.get. The manager itself is a
 * process-wide singleton reached through getInstance.
 */
package com.dalsaria.euthenia.provider.db.table;

import com.dalsaria.euthenia.provider.db.dao.AdPositionDao;
import com.dalsaria.euthenia.provider.db.dao.EventDao;
import com.dalsaria.euthenia.provider.db.dao.ExpiryDao;
import com.dalsaria.euthenia.provider.db.dao.ItemDao;
import com.dalsaria.euthenia.provider.db.dao.LogDao;
import com.dalsaria.euthenia.provider.db.dao.SimpleDao;
import com.dalsaria.euthenia.provider.db.dao.StatDao;
import com.dalsaria.euthenia.provider.db.dao.TaskDao;
import com.dalsaria.euthenia.provider.db.dao.UserDao;
import com.dalsaria.euthenia.provider.db.dao.ViewRecordDao;
import com.dalsaria.euthenia.util.function.Factory;
import com.dalsaria.euthenia.util.function.LazyFactory;

public final class TableManager {

    /**
     * Every LazyFactory gets the same true flag and a factory building one implementation; field
     * names and built classes do not always line up (adEventTable builds MonitorCacheDaoImpl), so
     * go by the factory body.
     */
    public LazyFactory<EventDao> adContentTable = new LazyFactory<>(
            true, new Factory<EventDao>() {
        @Override
        public EventDao create() {
            return new AdContentTable();
        }
    });

    public LazyFactory<AdPositionDao> adPlacementTable = new LazyFactory<>(
            true, new Factory<AdPositionDao>() {
        @Override
        public AdPositionDao create() {
            return new AdPlacementTable();
        }
    });

    public LazyFactory<ExpiryDao> advertisementTable = new LazyFactory<>(
            true, new Factory<ExpiryDao>() {
        @Override
        public ExpiryDao create() {
            return new AdvertisementTable();
        }
    });

    public LazyFactory<TaskDao> freqControlTable = new LazyFactory<>(
            true, new Factory<TaskDao>() {
        @Override
        public TaskDao create() {
            return new FreqControlDaoImpl();
        }
    });

    public LazyFactory<StatDao> adEventTable = new LazyFactory<>(
            true, new Factory<StatDao>() {
        @Override
        public StatDao create() {
            return new MonitorCacheDaoImpl();
        }
    });

    public LazyFactory<ViewRecordDao> adMaterialTable = new LazyFactory<>(
            true, new Factory<ViewRecordDao>() {
        @Override
        public ViewRecordDao create() {
            return new MonitorDaoImpl();
        }
    });

    public LazyFactory<UserDao> adConfigTable = new LazyFactory<>(
            true, new Factory<UserDao>() {
        @Override
        public UserDao create() {
            return new TransmitRequestDaoImpl();
        }
    });

    public LazyFactory<SimpleDao> appIconTable = new LazyFactory<>(
            true, new Factory<SimpleDao>() {
        @Override
        public SimpleDao create() {
            return new AppIconTable();
        }
    });

    public LazyFactory<ItemDao> adStatTable = new LazyFactory<>(
            true, new Factory<ItemDao>() {
        @Override
        public ItemDao create() {
            return new LocationDaoImpl();
        }
    });

    public LazyFactory<LogDao> adClickTable = new LazyFactory<>(
            true, new Factory<LogDao>() {
        @Override
        public LogDao create() {
            return new PushAppDaoImpl();
        }
    });


    /**
     * Holder-class idiom: the JVM initializes InstanceHolder, and so creates the TableManager,
     * only on the first getInstance call, and class initialization runs once even under concurrent
     * calls.
     */
    private static class InstanceHolder {
        public static TableManager instance = new TableManager();

        public InstanceHolder() {}

        public static TableManager getInstance() {
            return instance;
        }
    }

    public static TableManager getInstance() {
        return InstanceHolder.getInstance();
    }
    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private TableManager() {}


    /**
     * Each getter returns LazyFactory.get on its field, with the factory above deciding the
     * concrete class.
     */
    public EventDao getAdContentTable() {
        return adContentTable.get();
    }

    public AdPositionDao getAdPlacementTable() {
        return adPlacementTable.get();
    }

    public ExpiryDao getAdvertisementTable() {
        return advertisementTable.get();
    }

    public TaskDao getFreqControlTable() {
        return freqControlTable.get();
    }

    public StatDao getAdEventTable() {
        return adEventTable.get();
    }

    public ViewRecordDao getAdMaterialTable() {
        return adMaterialTable.get();
    }

    public UserDao getAdConfigTable() {
        return adConfigTable.get();
    }

    public SimpleDao getAppIconTable() {
        return appIconTable.get();
    }

    public ItemDao getAdStatTable() {
        return adStatTable.get();
    }

    public LogDao getAdClickTable() {
        return adClickTable.get();
    }

}
