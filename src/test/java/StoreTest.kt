/*
 * Tests the preference stores under Robolectric. It covers moving SharedPreferences into a
 * SessionStore, the daily update through ActionDispatcher kind 7, and reading back values the
 * launch jobs wrote through TileServiceCoroutine.
 */
import androidx.datastore.preferences.core.*
import app.compat.ServiceLaunchCoroutine
import app.compat.TileServiceCoroutine
import app.compat.VpnStartJob
import app.plugins.ActionDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import loader.DataLoader
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceStore
import storage.SessionStore

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun sharedPreferencesMoveIntoTheSessionStoreTyped() {
        // The SessionStore named "moved" takes the file's Boolean, Int and String-set values with
        // their types and leaves the SharedPreferences empty.
        app.getSharedPreferences("moved", 0).edit().putBoolean("on", true).putInt("port", 7).putStringSet("days", setOf("a")).commit()
        val preferences = runBlocking { SessionStore(app, "moved").dataStore.data.first() }
        val expected = preferencesOf(booleanPreferencesKey("on") to true, intPreferencesKey("port") to 7, stringSetPreferencesKey("days") to setOf("a"))
        assertEquals(expected, preferences)
        assertTrue(app.getSharedPreferences("moved", 0).all.isEmpty())
    }

    @Test
    fun updateDataKeepsTodaysSetsAndCountsThem() {
        val store = SessionStore(app, "days")
        // K3.i_2().b formats a millisecond time as yyyy-MM-dd in Locale.US, so this is today's
        // text form.
        val today = K3.i_2().b(System.currentTimeMillis())
        val (kept, dropped) = stringSetPreferencesKey("kept") to stringSetPreferencesKey("dropped")
        fun update(vararg sets: Preferences.Pair<*>) = runBlocking {
            store.dataStore.edit { it.putAll(*sets) }
            store.updateData(ActionDispatcher(K3.i_2(), 7))
            store.dataStore.data.first()
        }
        // A set holding today and an older day keeps only today, a set of only older days is
        // removed, and the count key holds 1. When no set holds today, the store ends empty, count
        // included.
        val counted = update(kept to setOf(today, "2000-01-01"), dropped to setOf("2000-01-01"))
        assertEquals(preferencesOf(kept to setOf(today), K3.i_2.c to 1L), counted)
        assertEquals(preferencesOf(), update(kept to setOf("2000-01-01")))
    }

    @Test
    fun storedValuesReadBack() {
        val store = PreferenceStore(app)
        runBlocking {
            // Writes true under "enabled" and 42 under "timeout"; the expected map shows 42 stored
            // as a Long.
            ServiceLaunchCoroutine("enabled", store, true).runForKey()
            VpnStartJob("timeout", store, 42).runForKey()
        }
        val expected = preferencesOf(booleanPreferencesKey("enabled") to true, longPreferencesKey("timeout") to 42L)
        // Kind 4 reads through a DataLoader and kind 3 through a SessionStore, and both must
        // return the same map.
        assertEquals(expected.asMap(), runBlocking { TileServiceCoroutine(DataLoader(store), 4).run() })
        val session = SessionStore(app, "read")
        runBlocking { session.dataStore.edit { it += expected } }
        assertEquals(expected.asMap(), runBlocking { TileServiceCoroutine(session, 3).run() })
    }
}
