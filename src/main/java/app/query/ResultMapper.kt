/*
 * Dispatches one SQLite callback per kind code. Kinds 0 to 7 hand a connection to a generated DAO
 * helper, 9 and 10 step a prepared statement, 8 tests for null, 13 returns its argument and any
 * other code returns null.
 */
package app.query

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dralalin.stagvpn.database.dao.CountryDao_Impl
import com.dralalin.stagvpn.database.dao.PackageDao_Impl
import com.dralalin.stagvpn.database.dao.ServerDao_Impl

class ResultMapper(val kind: Int) : Function1<Any?, Any?> {
    final override fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> with(p1 as SQLiteConnection) { CountryDao_Impl.deleteAllCountriesTx(this) }
            0 -> with(p1 as SQLiteConnection) { CountryDao_Impl.queryRandomFreeCountry(this) }
            2 -> with(p1 as SQLiteConnection) { CountryDao_Impl.queryAllCountries(this) }
            4 -> with(p1 as SQLiteConnection) { PackageDao_Impl.queryAllPackages(this) }
            3 -> with(p1 as SQLiteConnection) { PackageDao_Impl.deleteAllPackagesTx(this) }
            5 -> with(p1 as SQLiteConnection) { ServerDao_Impl.runGetRandomFreeServer(this) }
            7 -> with(p1 as SQLiteConnection) { ServerDao_Impl.runGetAllServers(this) }
            6 -> with(p1 as SQLiteConnection) { ServerDao_Impl.runDeleteAll(this) }
            10 -> {
                val stmt = p1 as SQLiteStatement
                buildList {
                    // Collects column 0 of every row until step reports no more rows, narrowing
                    // each Long to Int.
                    while (stmt.step()) {
                        add(stmt.getLong(0).toInt())
                    }
                }
            }
            // Advances one row and returns whether a row was produced.
            9 -> with(p1 as SQLiteStatement) { step() }
            8 -> p1 == null
            13 -> p1
            else -> null
        }
    }
}
