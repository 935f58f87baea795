// Stand-ins for minified androidx.datastore.preferences names: its migrate-all set and the
// migration that copies shared preferences into preferences.
package z0

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.*

object m_2 {
    val a = y0.migrateAllKeys("preferences.SharedPreferencesMigration")
}

class l_2(kind: Int, completion: Any?) : suspend (SharedPreferencesView, Preferences) -> Preferences {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(view: SharedPreferencesView, current: Preferences): Preferences {
        val preferences = current.toMutablePreferences()
        for ((name, value) in view.getAll()) {
            when (value) {
                is Boolean -> preferences[booleanPreferencesKey(name)] = value
                is Float -> preferences[floatPreferencesKey(name)] = value
                is Int -> preferences[intPreferencesKey(name)] = value
                is Long -> preferences[longPreferencesKey(name)] = value
                is String -> preferences[stringPreferencesKey(name)] = value
                is Set<*> -> preferences[stringSetPreferencesKey(name)] = value as Set<String>
            }
        }
        return preferences.toPreferences()
    }
}
