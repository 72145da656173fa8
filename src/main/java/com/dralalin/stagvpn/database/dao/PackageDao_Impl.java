/*
 * Implements the Package DAO in the same shape as the Country one. Each public method hands an
 * operation object to DBUtil.performBlocking, while static methods do the SQL work on a given
 * connection. Single packages and lists are written through adapters built in the constructor. The
 * two reads prepare SELECT statements over the Package table and close them in finally. Errors
 * escape unchanged through rethrow.
 */
package com.dralalin.stagvpn.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.callbacks.ConfigResultHandler;

import query.InsertAdapter;
import query.DeleteUpdateAdapter;
import query.PackageOperation;
import app.query.ResultMapper;
import app.query.StringKeyedFunction;

import androidx.room.RoomDatabase;

import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Package;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes pass (false, true) and reads pass (true, false) to DBUtil.performBlocking, the same
 * pairing as CountryDao_Impl.
 */
public final class PackageDao_Impl implements PackageDao {
    private final RoomDatabase __db;

    private final EntityInsertAdapter __insertAdapterOfPackage;

    private final EntityDeleteOrUpdateAdapter __deleteAdapterOfPackage;

    private final EntityDeleteOrUpdateAdapter __updateAdapterOfPackage;

    public PackageDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Continues each adapter class's numbering after CountryDao_Impl: InsertAdapter takes 1
        // here, and DeleteUpdateAdapter takes 2 and 3.
        this.__insertAdapterOfPackage = new InsertAdapter(1);
        this.__deleteAdapterOfPackage = new DeleteUpdateAdapter(2);
        this.__updateAdapterOfPackage = new DeleteUpdateAdapter(3);
    }

    @Override
    public void insert(final Package paymentPackage) {
        // Write path, not read-only and inside a transaction. The trailing integer is
        // PackageOperation's selector: 0, 1 and 2 across insert, update and delete.
        DBUtil.performBlocking(__db,false,true,new PackageOperation(this,paymentPackage,0));
    }

    @Override
    public void insert(final ArrayList<Package> paymentPackageArrayList) {
        // The list is written inside one transaction. ConfigResultHandler takes 2 here and 1 in
        // CountryDao_Impl.
        DBUtil.performBlocking(__db,false,true,new ConfigResultHandler(2,this,paymentPackageArrayList));
    }


    @Override
    public void update(final Package model) {
        DBUtil.performBlocking(__db,false,true,new PackageOperation(this,model,1));
    }

    @Override
    public void delete(final Package model) {
        DBUtil.performBlocking(__db,false,true,new PackageOperation(this,model,2));
    }

    @Override
    public void deleteAll() {
        // Removes every Package row using ResultMapper selector 3, after the 0 to 2 used by
        // CountryDao_Impl.
        DBUtil.performBlocking(__db,false,true,new ResultMapper(3));
    }

    @Override
    public List<Package> getAllPackages() {
      // Read-only and outside a transaction. The raw List cast is unchecked.
      return (List) DBUtil.performBlocking(__db,true,false,new ResultMapper(4));

    }

    @Override
    public Country getPackage(final String packageId) {
        // The Object result is cast to Country, and a null result passes that cast unchanged.
        return (Country) DBUtil.performBlocking(__db,true,false,new StringKeyedFunction(packageId,1));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Each static Tx method takes the DAO to reach its private adapter and returns null as its
     * Object result.
     */
    public static Object updatePackageTx(PackageDao_Impl __dao, Package model,SQLiteConnection _db) {
        __dao.__updateAdapterOfPackage.handle(_db, model);
        return null;
    }

    public static Object deletePackageTx(PackageDao_Impl __dao, Package model,SQLiteConnection _db) {
        __dao.__deleteAdapterOfPackage.handle(_db, model);
        return null;
    }

    public static Object insertPackageTx(PackageDao_Impl __dao, Package model,SQLiteConnection _db) {
         __dao.__insertAdapterOfPackage.insert(_db, model);
        return null;
    }

    /**
     * Looks up a row by package_id and reads only its id column into a new Country, or returns
     * null when no row matches. A null packageId binds NULL, and package_id = NULL is never true
     * in SQL, so that case also returns null.
     */
    public static Country queryPackageByPackageId(String packageId, SQLiteConnection _db) {
        try {
            final String _sql = "SELECT * FROM Package WHERE package_id =?";
            final SQLiteStatement _cursor = _db.prepare(_sql);
            try {
                    if (packageId==null) {
                        _cursor.bindNull(1);
                    } else {
                        _cursor.bindText(1, packageId);
                    }
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "id");
                final Country _result;
                if (_cursor.step()) {
                    _result = new Country();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _result.setId(_tmpId);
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
     * Returns every package in ascending id order, or an empty list for an empty table. Unlike the
     * Country reads, it builds each object through the Package constructor rather than setters.
     */
    public static List queryAllPackages(SQLiteConnection _db) {
        try {
            final String _sql = "SELECT * FROM Package ORDER BY id ASC";
            final SQLiteStatement _cursor = _db.prepare(_sql);
            try {
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfPackageId = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "package_id");
                final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "price");
                // All ten column positions are resolved by name up front, so a missing column
                // throws before the first row is read.
                final int _cursorIndexOfMessage1 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "message_1");
                final int _cursorIndexOfMessage2 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "message_2");
                final int _cursorIndexOfMessage3 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "message_3");
                final int _cursorIndexOfMessage3Color = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "message_3_color");
                final int _cursorIndexOfMessage4 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "message_4");
                final int _cursorIndexOfDevice = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "device");
                final List<Package> _result = new ArrayList<Package>();
                while (_cursor.step()) {
                    final Package _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpPackage_id;
                    if (_cursor.isNull(_cursorIndexOfPackageId)) {
                        _tmpPackage_id = null;
                    } else {
                        _tmpPackage_id = _cursor.getText(_cursorIndexOfPackageId);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getText(_cursorIndexOfTitle);
                    }
                    final String _tmpPrice;
                    if (_cursor.isNull(_cursorIndexOfPrice)) {
                        _tmpPrice = null;
                    } else {
                        _tmpPrice = _cursor.getText(_cursorIndexOfPrice);
                    }
                    final String _tmpMessage;
                    if (_cursor.isNull(_cursorIndexOfMessage1)) {
                        _tmpMessage = null;
                    } else {
                        _tmpMessage = _cursor.getText(_cursorIndexOfMessage1);
                    }
                    final String _tmpMessage_2;
                    if (_cursor.isNull(_cursorIndexOfMessage2)) {
                        _tmpMessage_2 = null;
                    } else {
                        _tmpMessage_2 = _cursor.getText(_cursorIndexOfMessage2);
                    }
                    final String _tmpMessage_3;
                    if (_cursor.isNull(_cursorIndexOfMessage3)) {
                        _tmpMessage_3 = null;
                    } else {
                        _tmpMessage_3 = _cursor.getText(_cursorIndexOfMessage3);
                    }
                    final String _tmpMessage_3_color;
                    if (_cursor.isNull(_cursorIndexOfMessage3Color)) {
                        _tmpMessage_3_color = null;
                    } else {
                        _tmpMessage_3_color = _cursor.getText(_cursorIndexOfMessage3Color);
                    }
                    final String _tmpMessage_4;
                    if (_cursor.isNull(_cursorIndexOfMessage4)) {
                        _tmpMessage_4 = null;
                    } else {
                        _tmpMessage_4 = _cursor.getText(_cursorIndexOfMessage4);
                    }
                    final int _tmpDevice;
                    // device is read without a null check and narrowed from long to int, which
                    // keeps only the low 32 bits; for example, 4294967297 becomes 1.
                    _tmpDevice = (int) (_cursor.getLong(_cursorIndexOfDevice));
                    // Arguments are positional and must follow the Package constructor's parameter
                    // order. Swapping two of the String values would still compile but would put
                    // each value into the wrong field.
                    _item = new Package(_tmpId,_tmpPackage_id,_tmpTitle,_tmpPrice,_tmpMessage,_tmpMessage_2,_tmpMessage_3,_tmpMessage_3_color,_tmpMessage_4,_tmpDevice);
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
     * One step executes the DELETE on all Package rows. The table remains, and the statement is
     * closed in finally.
     */
    public static Object deleteAllPackagesTx(SQLiteConnection _db) {
        try {
            final String _sql = "DELETE FROM Package";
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

    /**
     * Passes the whole raw list to the insert adapter in one call, with no check of element types
     * here.
     */
    public static Object insertPackageListTx(PackageDao_Impl __dao,ArrayList paymentPackageArrayList,SQLiteConnection _db) {
        __dao.__insertAdapterOfPackage.insert(_db, paymentPackageArrayList);
        return null;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
