// Stand-in for a minified library name: an editor over a store's MutablePreferences and its key type.
package A0

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

typealias g_2 = Preferences.Key<*>

@Suppress("UNCHECKED_CAST")
class c(private val preferences: MutablePreferences) {
    fun a() = preferences.asMap()

    fun d(key: g_2) {
        preferences.remove(key)
    }

    fun e(key: g_2, value: Any) {
        preferences[key as Preferences.Key<Any>] = value
    }
}
