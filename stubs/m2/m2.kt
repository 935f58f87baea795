// Stand-ins for minified names: androidx.datastore's preferencesDataStore delegate, and a protocol's
// platform form.
package m2

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object f8 {
    @Suppress("UNCHECKED_CAST")
    fun a(name: String, produceMigrations: (Context) -> Any?, mask: Int) = Delegate(
        preferencesDataStore(name, produceMigrations = { produceMigrations(it) as List<DataMigration<Preferences>> }),
    )

    class Delegate(private val property: ReadOnlyProperty<Context, DataStore<Preferences>>) {
        fun a(context: Context, kProperty: KProperty<*>) = property.getValue(context, kProperty)
    }
}

object y0_2 {
    fun b(protocol: p4.g_2) = protocol.name.lowercase()
}
