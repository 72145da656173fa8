package app.query

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.lambda.ElementInit
import com.dralalin.stagvpn.database.dao.CountryDao_Impl
import com.dralalin.stagvpn.database.dao.PackageDao_Impl
import com.dralalin.stagvpn.database.dao.ServerDao_Impl
import com.google.firebase.sessions.FirebaseSessionsComponent
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import r7.b0_2
import s7.m_2
import s7.p_2
import t7.C_2

/**
 * Kinds 0 to 7 each run one DAO call on the given connection.
 */
class ResultMapper(val kind: Int) : Function1<Any?, Any?> {
    final override fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> with(p1 as SQLiteConnection) { CountryDao_Impl.deleteAllCountriesTx(this) }
            0 -> with(p1 as SQLiteConnection) { CountryDao_Impl.queryRandomFreeCountry(this) }
            2 -> with(p1 as SQLiteConnection) { CountryDao_Impl.queryAllCountries(this) }
            4 -> with(p1 as SQLiteConnection) { PackageDao_Impl.queryAllPackages(this) }
            3 -> with(p1 as SQLiteConnection) { PackageDao_Impl.deleteAllPackagesTx(this) }
            5 -> with(p1 as SQLiteConnection) { ServerDao_Impl.queryRandomFreeServer(this) }
            7 -> with(p1 as SQLiteConnection) { ServerDao_Impl.queryAllServers(this) }
            6 -> with(p1 as SQLiteConnection) { ServerDao_Impl.deleteAllServers(this) }
            10 -> {
                val stmt = p1 as SQLiteStatement
                buildList {
                    // Steps until no row is left, collecting column 0 of each row. Each Long is
                    // narrowed with toInt.
                    while (stmt.step()) {
                        add(stmt.getLong(0).toInt())
                    }
                }
            }
            // The result is true only when this step produced a row.
            9 -> with(p1 as SQLiteStatement) { step() }
            8 -> p1 == null
            14 -> (p1 as X6.c_2).let { candidate ->
                a.a_2.l0(candidate)
                    ?: candidate.takeIf { b0_2.g(it) }?.let { n7.e_2(it) }
            }

            12 -> with(p1 as Y.c_2) { FirebaseSessionsComponent.MainModule.Companion.c(this) }
            13 -> p1
            // This is a safe cast, giving null when the value is not a c7.z_2.
            11 -> (p1 as G6.g) as? c7.z_2
            // Same lookup as kind 14, and only a non-null result is passed on to u.
            15 -> (p1 as X6.c_2).let { candidate ->
                a.a_2.l0(candidate)
                    ?: candidate.takeIf { b0_2.g(it) }?.let { n7.e_2(it) }
            }?.let { com.bumptech.glide.d_2.u(it) }

            17 -> with(p1 as ClassSerialDescriptorBuilder) {
                // The five names get ElementInit codes 7 through 11, in this order.
                ClassSerialDescriptorBuilder.a(this, "JsonPrimitive", p_2(ElementInit(7)))
                ClassSerialDescriptorBuilder.a(this, "JsonNull", p_2(ElementInit(8)))
                ClassSerialDescriptorBuilder.a(this, "JsonLiteral", p_2(ElementInit(9)))
                ClassSerialDescriptorBuilder.a(this, "JsonObject", p_2(ElementInit(10)))
                ClassSerialDescriptorBuilder.a(this, "JsonArray", p_2(ElementInit(11)))
                Unit
            }

            16 -> {
                // Only the type is checked: any other argument throws, and nothing is added.
                p1 as ClassSerialDescriptorBuilder
                Unit
            }

            else -> {
                // Every other kind expects an entry with a String key and renders it as key, then
                // ':', then the value's text.
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as m_2
                buildString {
                    C_2.a(key, this)
                    append(':')
                    append(value)
                }
            }
        }
    }
}
