package query;

import androidx.sqlite.SQLiteConnection;

import com.dralalin.stagvpn.database.dao.CountryDao_Impl;

import kotlin.jvm.functions.Function1;

/**
 * A read keyed by a long id on the connection; kind 0 is the Country with that id.
 */
public final class LongKeyedFunction implements Function1<SQLiteConnection, Object> {
    public final long key;
    public final int kind;

    public LongKeyedFunction(long key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        return CountryDao_Impl.queryCountryById(key, connection);
    }
}
