/*
 * Implements the Country DAO over a Room database. Each public method wraps its work in an
 * operation object and passes it to DBUtil.performBlocking, which runs the work on a connection
 * and returns its result. Static methods do the SQL work on a given connection. Reads map each id,
 * country and flag_url row into a Country and always close the statement. Writes apply the insert,
 * update and delete adapters built in the constructor. Any failure escapes unchanged through
 * rethrow.
 */
package com.dralalin.stagvpn.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.callbacks.ConfigResultHandler;

import query.CountryOperation;
import query.DeleteUpdateAdapter;
import query.InsertAdapter;
import query.LongKeyedFunction;
import app.query.ResultMapper;
import app.query.StringKeyedFunction;

import androidx.room.RoomDatabase;

import com.dralalin.stagvpn.model.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every write passes (false, true) to DBUtil.performBlocking and every read passes (true,
 * false); new methods should keep that pairing. The numeric selectors given to shared operation
 * classes are distinct across this class and PackageDao_Impl.
 */
public final class CountryDao_Impl implements CountryDao {
    /**
     * The database handed to every performBlocking call; DBUtil takes its connection from it.
     */
    private final RoomDatabase __db;

    private final EntityInsertAdapter __insertAdapterOfCountry;

    private final EntityDeleteOrUpdateAdapter __deleteAdapterOfCountry;

    /**
     * The update and delete adapters share one class, are distinguished only by the integer given
     * in the constructor, and are used only through handle.
     */
    private final EntityDeleteOrUpdateAdapter __updateAdapterOfCountry;

    public CountryDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Each adapter class has its own numbering: here InsertAdapter gets 0 and
        // DeleteUpdateAdapter gets 0 and 1.
        this.__insertAdapterOfCountry = new InsertAdapter(0);
        this.__deleteAdapterOfCountry = new DeleteUpdateAdapter(0);
        this.__updateAdapterOfCountry = new DeleteUpdateAdapter(1);
    }

    @Override
    public void insert(final Country country) {
       // Runs as a write, not read-only and inside a transaction, so an exception rolls the insert
       // back. The trailing integer is CountryOperation's selector and differs per method.
       DBUtil.performBlocking(__db,false,true,new CountryOperation(this,country,1));
    }

    @Override
    public void insert(final ArrayList<Country> countryList) {
        // The whole list is written inside one transaction, so it is committed together.
        DBUtil.performBlocking(__db,false,true,new ConfigResultHandler(1,this,countryList));
    }

    @Override
    public void update(final Country country) {
         // Same write path as insert, with CountryOperation selector 2.
         DBUtil.performBlocking(__db,false,true,new CountryOperation(this,country,2));
    }

    @Override
    public void delete(final Country country) {
         // Same write path, with selector 0.
         DBUtil.performBlocking(__db,false,true,new CountryOperation(this,country,0));
    }

    @Override
    public void deleteAll() {
         // Removes every Country row but keeps the table.
         DBUtil.performBlocking(__db,false,true,new ResultMapper(1));
    }

    @Override
    public List<Country> getAllCountry() {
        // Reads run read-only and outside a transaction. The raw List cast is unchecked, so
        // element types are not verified here.
        return (List) DBUtil.performBlocking(__db,true,false,new ResultMapper(2));
    }

    @Override
    public Country getCountry(final long countryId) {
        // The Object result is cast to Country, and a null result passes that cast unchanged.
        return (Country) DBUtil.performBlocking(__db,true,false,new LongKeyedFunction(countryId,0));
    }

    @Override
    public List<Country> findCountries(final String country) {
        // StringKeyedFunction gets selector 0 here and 1 in PackageDao_Impl.
        return (List) DBUtil.performBlocking(__db,true,false,new StringKeyedFunction(country,0));
    }

    @Override
    public Country getRandomFreeCountry() {
        // ResultMapper selectors 0, 1 and 2 are used in this class; PackageDao_Impl uses 3 and 4.
        return (Country) DBUtil.performBlocking(__db,true,false,new ResultMapper(0));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Picks one row at random with ORDER BY RANDOM() LIMIT 1. No column is filtered, so every
     * country is a candidate. Returns null when the Country table is empty.
     */
    public static Country queryRandomFreeCountry(SQLiteConnection _db) {
        try {
            final String _sql = "SELECT * FROM Country ORDER BY RANDOM() LIMIT 1";
            final SQLiteStatement _cursor = _db.prepare(_sql);
            try {
                // Column positions are looked up by name before stepping, so a table missing any
                // of these columns fails here with an exception rather than midway through
                // mapping.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "country");
                final int _cursorIndexOfFlagUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "flag_url");
                final Country _result;
                // step returns false when there is no row, which is how an empty table reaches the
                // null branch.
                if (_cursor.step()) {
                    _result = new Country();
                    final long _tmpId;
                    // id is read without a null check. The two text columns are tested with isNull
                    // so that a SQL NULL becomes a Java null.
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final String _tmpCountry;
                    if (_cursor.isNull(_cursorIndexOfCountry)) {
                        _tmpCountry = null;
                    } else {
                        _tmpCountry = _cursor.getText(_cursorIndexOfCountry);
                    }
                    _result.setCountry(_tmpCountry);
                    final String _tmpFlag_url;
                    if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
                        _tmpFlag_url = null;
                    } else {
                        _tmpFlag_url = _cursor.getText(_cursorIndexOfFlagUrl);
                    }
                    _result.setFlag_url(_tmpFlag_url);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closes the statement even when mapping throws, so a failed read leaves no
                // prepared statement open.
                _cursor.close();
            }
        } catch (Throwable th) {
            // rethrow never returns normally. The leading throw lets the compiler see that this
            // path ends, and checked exceptions escape without a throws clause.
            throw rethrow(th);
        }
    }

    /**
     * Returns the single row whose id equals the argument, or null if there is none.
     */
    public static Country queryCountryById(final long id, SQLiteConnection _db) {
        try {
            final String _sql = "SELECT * FROM Country WHERE id =?";
            final SQLiteStatement _cursor = _db.prepare(_sql);
            try {
                    // SQLite parameters are 1-based, so index 1 binds the only ? placeholder.
                    _cursor.bindLong(1, id);
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "country");
                final int _cursorIndexOfFlagUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "flag_url");
                final Country _result;
                if (_cursor.step()) {
                    _result = new Country();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final String _tmpCountry;
                    if (_cursor.isNull(_cursorIndexOfCountry)) {
                        _tmpCountry = null;
                    } else {
                        _tmpCountry = _cursor.getText(_cursorIndexOfCountry);
                    }
                    _result.setCountry(_tmpCountry);
                    final String _tmpFlag_url;
                    if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
                        _tmpFlag_url = null;
                    } else {
                        _tmpFlag_url = _cursor.getText(_cursorIndexOfFlagUrl);
                    }
                    _result.setFlag_url(_tmpFlag_url);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Substring match: the pattern becomes %name%, so "land" matches "Finland" and "Iceland", and
     * an empty string matches every row whose country is not NULL. SQLite's LIKE ignores ASCII
     * case by default, and a % or _ inside name acts as a wildcard.
     */
    public static List queryCountriesByName(String name,SQLiteConnection _db) {
        try {
            final String _sql = "SELECT * FROM Country WHERE country LIKE '%' || ? || '%'";
            final SQLiteStatement _cursor = _db.prepare(_sql);
            try {
                // A null name binds NULL. Concatenating NULL gives NULL and LIKE NULL is never
                // true, so the result is an empty list, not an error.
                if (name==null) {
                    _cursor.bindNull(1);
                } else {
                    _cursor.bindText(1, name);
                }
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "country");
                final int _cursorIndexOfFlagUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "flag_url");
                // The list is created before the loop, so no matches give an empty list, never
                // null.
                final List<Country> _result = new ArrayList<Country>();
                while (_cursor.step()) {
                    final Country _item;
                    _item = new Country();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    final String _tmpCountry;
                    if (_cursor.isNull(_cursorIndexOfCountry)) {
                        _tmpCountry = null;
                    } else {
                        _tmpCountry = _cursor.getText(_cursorIndexOfCountry);
                    }
                    _item.setCountry(_tmpCountry);
                    final String _tmpFlag_url;
                    if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
                        _tmpFlag_url = null;
                    } else {
                        _tmpFlag_url = _cursor.getText(_cursorIndexOfFlagUrl);
                    }
                    _item.setFlag_url(_tmpFlag_url);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns every country in ascending id order, or an empty list when the table is empty.
     */
    public static List queryAllCountries(SQLiteConnection _db) {
        try {
            final String _sql = "SELECT * FROM Country ORDER BY id ASC";
            final SQLiteStatement _cursor = _db.prepare(_sql);
            try {
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "country");
                final int _cursorIndexOfFlagUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "flag_url");
                final List<Country> _result = new ArrayList<Country>();
                while (_cursor.step()) {
                    final Country _item;
                    _item = new Country();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    final String _tmpCountry;
                    if (_cursor.isNull(_cursorIndexOfCountry)) {
                        _tmpCountry = null;
                    } else {
                        _tmpCountry = _cursor.getText(_cursorIndexOfCountry);
                    }
                    _item.setCountry(_tmpCountry);
                    final String _tmpFlag_url;
                    if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
                        _tmpFlag_url = null;
                    } else {
                        _tmpFlag_url = _cursor.getText(_cursorIndexOfFlagUrl);
                    }
                    _item.setFlag_url(_tmpFlag_url);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
    /**
     * Static, so the DAO is passed in to reach its private adapter. Like the other Tx methods it
     * returns null as its Object result.
     */
    public static Object insertCountryTx(CountryDao_Impl __dao, Country country,SQLiteConnection _db) {
        __dao.__insertAdapterOfCountry.insert(_db, country);
        return null;
    }

    /**
     * Hands the whole raw list to the adapter in one call, with no check of element types here.
     */
    public static Object insertCountryListTx(CountryDao_Impl __dao, ArrayList countryList,SQLiteConnection _db) {
        __dao.__insertAdapterOfCountry.insert(_db, countryList);
        return null;
    }

    public static Object updateCountryTx(CountryDao_Impl __dao, Country country,SQLiteConnection _db) {
        __dao.__updateAdapterOfCountry.handle(_db, country);
        return null;
    }

    /**
     * Deletion goes through handle on the delete adapter. The update method above uses the same
     * call on the update adapter.
     */
    public static Object deleteCountryTx(CountryDao_Impl __dao, Country country,SQLiteConnection _db) {
        __dao.__deleteAdapterOfCountry.handle(_db, country);
        return null;
    }

    /**
     * A single step executes the DELETE, which yields no rows. The statement is closed in finally
     * either way.
     */
    public static Object deleteAllCountriesTx(SQLiteConnection _db) {
        try {
            final String _sql = "DELETE FROM Country";
            final SQLiteStatement _cursor = _db.prepare(_sql);
            try {
                _cursor.step();
            } finally {
                _cursor.close();
            }
            return null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
