/*
 * Supplies the concrete Room database behind MyDatabase. It hands Room an open delegate to use
 * when the database is opened. It registers the Server, Country and Package tables for change
 * tracking, and lazily builds one DAO implementation of each kind per database instance. No
 * auto-migrations are declared, so Room receives empty collections for those. The two DAOs shown
 * report no type converters.
 */
package com.dralalin.stagvpn.database;

import app.db.MyDatabaseMigration;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import com.dralalin.stagvpn.database.dao.CountryDao;
import com.dralalin.stagvpn.database.dao.CountryDao_Impl;
import com.dralalin.stagvpn.database.dao.PackageDao;
import com.dralalin.stagvpn.database.dao.PackageDao_Impl;
import com.dralalin.stagvpn.database.dao.ServerDao;
import com.dralalin.stagvpn.database.dao.ServerDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyDatabase_Impl extends MyDatabase {
    /**
     * Volatile so that a DAO assigned inside the synchronized block is seen fully constructed by
     * threads that read it on the unsynchronized fast path.
     */
    private volatile ServerDao _serverDao;

    private volatile CountryDao _countryDao;

    private volatile PackageDao _packageDao;

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        return new MyDatabaseMigration(this);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no shadow tables or views are declared. The table names that
        // follow are the ones whose changes Room tracks, and they must match the table names used
        // in the DAOs' SQL, such as Country and Package.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Server","Country","Package");
    }

    public void clearAllTables() {
        // Deletes every row of the same three tables the invalidation tracker watches.
        performClear(false, "Server","Country","Package");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO reports its converters through a static method. CountryDao_Impl and
        // PackageDao_Impl both return an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ServerDao.class, ServerDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CountryDao.class, CountryDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PackageDao.class, PackageDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list, matching the empty spec set above, so Room applies no automatic
        // migrations.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    /** Lets the open delegate, a class of its own, start the invalidation tracker. */
    public void initInvalidationTracker(final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public ServerDao serverDao() {
        // Double-checked locking. The first check skips the lock once the DAO exists. The second
        // check, under the lock, stops two threads that both saw null from creating two instances.
        // countryDao and packageDao repeat the same pattern.
        if (_serverDao != null) {
            return _serverDao;
        } else {
            synchronized(this) {
                if(_serverDao == null) {
                    _serverDao = new ServerDao_Impl(this);
                }
                return _serverDao;
            }
        }
    }

    @Override
    public CountryDao countryDao() {
        if (_countryDao != null) {
            return _countryDao;
        } else {
            synchronized(this) {
                if(_countryDao == null) {
                    _countryDao = new CountryDao_Impl(this);
                }
                return _countryDao;
            }
        }
    }

    @Override
    public PackageDao packageDao() {
        if (_packageDao != null) {
            return _packageDao;
        } else {
            synchronized(this) {
                if(_packageDao == null) {
                    _packageDao = new PackageDao_Impl(this);
                }
                return _packageDao;
            }
        }
    }
}
