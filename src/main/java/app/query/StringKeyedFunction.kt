/*
 * Pairs a fixed string with a kind code. Kinds 0 to 2 pass the string as the lookup argument to a
 * DAO query on the given connection, and any other kind treats the argument as a string and
 * prefixes it.
 */
package app.query

import androidx.sqlite.SQLiteConnection
import com.dralalin.stagvpn.database.dao.CountryDao_Impl
import com.dralalin.stagvpn.database.dao.PackageDao_Impl
import com.dralalin.stagvpn.database.dao.ServerDao_Impl

class StringKeyedFunction(val text: String, val kind: Int) : Function1<Any?, Any?> {
    final override fun invoke(s: Any?): Any? {
        return when (kind) {
            2 -> with(s as SQLiteConnection)  { ServerDao_Impl.runFindServers(text, this) }
            1 -> with(s as SQLiteConnection) { PackageDao_Impl.queryPackageByPackageId(text, this) }
            0 -> with(s as SQLiteConnection) { CountryDao_Impl.queryCountriesByName(text, this) }
            else -> {
                // Blank lines keep the longer of the line and the prefix; other lines get the prefix prepended.
                val sql = s as String
                if (sql.isBlank()) {
                    // With text "ab": "" yields "ab", three spaces stay as they are, and "x"
                    // becomes "abx".
                    if (sql.length < text.length) text else sql
                } else {
                    "${text}${sql}"
                }
            }
        }
    }
}
