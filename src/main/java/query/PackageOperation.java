/*
 * Wraps one Package write as a function of a connection: invoke passes the held dao, package and
 * connection to the matching PackageDao_Impl helper and returns its result.
 */
package query;

import androidx.sqlite.SQLiteConnection;

import com.dralalin.stagvpn.database.dao.PackageDao_Impl;
import com.dralalin.stagvpn.model.Package;

import kotlin.jvm.functions.Function1;

/**
 * A write of one Package on the connection: code 0 insert, 1 update, 2 delete.
 */
public final class PackageOperation implements Function1<SQLiteConnection, Object> {
    public final PackageDao_Impl dao;
    public final Package model;
    public final int code;

    public PackageOperation(PackageDao_Impl dao, Package model, int code) {
        this.dao = dao;
        this.model = model;
        this.code = code;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // Any code other than 0 or 1 deletes, not only 2; CountryOperation uses 1 for insert, so
        // the numbering belongs to each class.
        switch (code) {
            case 0:
                return PackageDao_Impl.insertPackageTx(dao, model, connection);
            case 1:
                return PackageDao_Impl.updatePackageTx(dao, model, connection);
            default:
                return PackageDao_Impl.deletePackageTx(dao, model, connection);
        }
    }
}
