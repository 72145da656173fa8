/*
 * Wraps one Country write as a function of a connection: invoke passes the held dao, country and
 * connection to the matching CountryDao_Impl helper and returns its result.
 */
package query;

import androidx.sqlite.SQLiteConnection;

import com.dralalin.stagvpn.database.dao.CountryDao_Impl;
import com.dralalin.stagvpn.model.Country;

import kotlin.jvm.functions.Function1;

/**
 * A write of one Country on the connection: code 1 insert, 2 update, 0 delete.
 */
public final class CountryOperation implements Function1<SQLiteConnection, Object> {
    public final CountryDao_Impl dao;
    public final Country country;
    public final int code;

    public CountryOperation(CountryDao_Impl dao, Country country, int code) {
        this.dao = dao;
        this.country = country;
        this.code = code;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // Any code other than 1 or 2 deletes, not only 0; PackageOperation numbers its codes
        // differently, with 0 as insert.
        switch (code) {
            case 1:
                return CountryDao_Impl.insertCountryTx(dao, country, connection);
            case 2:
                return CountryDao_Impl.updateCountryTx(dao, country, connection);
            default:
                return CountryDao_Impl.deleteCountryTx(dao, country, connection);
        }
    }
}
