/*
 * Keeps untyped target and options fields whose meaning depends on the constructor: either a
 * remote interface with VPN options, or a preference key name with a store. startRemote fits only
 * the first form and passes a StartServiceCallback to ServiceProxy.awaitInterface. runForKey fits
 * only the second and saves timeoutMs as a long preference.
 */
package app.compat

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.easynet.client.service.IRemoteInterface
import com.easynet.client.service.models.VpnOptions
import prefs.PreferenceStore
import prefs.dataStore

internal class VpnStartJob {
    private val target: Any?
    private val options: Any?
    private val timeoutMs: Long

    constructor(iface: Any?, options: VpnOptions, timeoutMs: Long) {
        this.target = iface
        this.options = options
        this.timeoutMs = timeoutMs
    }

    constructor(key: String, store: PreferenceStore, timeoutMs: Long) {
        this.target = key
        this.options = store
        this.timeoutMs = timeoutMs
    }

    suspend fun startRemote(): Any? {
        return ServiceProxy.awaitInterface(
            StartServiceCallback(target as IRemoteInterface, options as VpnOptions, timeoutMs),
        )
    }

    suspend fun runForKey() {
        // On an instance built with the interface constructor, this String cast fails.
        val prefKey = longPreferencesKey(target as String)
        val ctx = (options as PreferenceStore).context
        ctx.dataStore.edit { it[prefKey] = timeoutMs }
    }
}
