// Stand-ins for minified androidx.datastore names: SharedPreferencesMigration and its migrate-all set.
package y0

import androidx.datastore.migrations.SharedPreferencesMigration

typealias c<T> = SharedPreferencesMigration<T>

object d_2 {
    val a = migrateAllKeys("migrations.SharedPreferencesMigration_android")
}

/** The library's own migrate-all set, which it knows by identity and does not export. */
@Suppress("UNCHECKED_CAST")
fun migrateAllKeys(file: String) =
    Class.forName("androidx.datastore.${file}Kt").getMethod("getMIGRATE_ALL_KEYS").invoke(null) as Set<String>
