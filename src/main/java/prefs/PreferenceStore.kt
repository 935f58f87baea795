/*
 * Reads the app's "preferences" DataStore: load takes the first snapshot and returns it as a
 * key-to-value map.
 */
package prefs

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

val Context.dataStore by preferencesDataStore("preferences")

class PreferenceStore(val context: Context) {
    suspend fun load() = context.dataStore.data.first().asMap()
}
