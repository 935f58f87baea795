/*
 * Writes a boolean flag either to a service obtained from a ServiceDelegate or to a DataStore
 * preference, depending on which constructor built the instance. The delegate constructor leaves
 * store and key null, so only runForDelegate suits it. The key constructor leaves delegate null,
 * so only runForKey suits it.
 */
package app.compat

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.easynet.client.common.ServiceDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import prefs.PreferenceStore
import prefs.dataStore
import java.io.Serializable

internal class ServiceLaunchCoroutine {
    private val delegate: ServiceDelegate?
    private val key: Serializable?
    private val store: PreferenceStore?
    private val flag: Boolean

    constructor(delegate: ServiceDelegate, flag: Boolean) {
        this.delegate = delegate
        this.flag = flag
        this.store = null
        this.key = null
    }

    constructor(key: String, store: PreferenceStore, flag: Boolean) {
        this.flag = flag
        this.delegate = null
        this.store = store
        this.key = key
    }

    /**
     * The delegate!! check throws if this instance was built with the key constructor. Otherwise
     * it waits for the first non-null state before running the flag job on the IO dispatcher.
     */
    suspend fun runForDelegate(): Any {
        // The service state pairs the bound service with an error message.
        val state = delegate!!.getServiceState().filterNotNull().first()
        // A null service and a null job result both throw, using the state's second element as the
        // message.
        val service = state.first ?: throw Exception(state.second as String?)
        return withContext(Dispatchers.IO) { RemoteFlagJob(service, flag).run() }
            ?: throw Exception(state.second as String?)
    }

    suspend fun runForKey() {
        val prefKey = booleanPreferencesKey(key as String)
        val ctx = store!!.context
        // DataStore edit applies the change as one atomic read-modify-write.
        ctx.dataStore.edit { it[prefKey] = flag }
    }
}
