/*
 * Runs one of five suspend tasks chosen by kind, casting target to the type each task needs. Kind
 * 0 stops the service through ServiceProxy, 1 connects the monitor and follows its states, 2 runs
 * a pending permission action, 3 reads session preferences, and the rest load a data source. A
 * mismatched target fails its cast.
 */
package app.compat

import app.plugins.PermissionPlugin
import com.easynet.client.TileService
import com.easynet.client.service.IRemoteInterface
import kotlinx.coroutines.flow.firstOrNull
import loader.DataLoader
import storage.SessionStore

internal class TileServiceCoroutine(private val target: Any, private val kind: Int) {

    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                ServiceProxy.awaitInterface(StopServiceCallback(target as IRemoteInterface, 0))
            }

            1 -> {
                ServiceMonitor.connect()
                // Never completes: the tile follows the service states until cancelled.
                ServiceMonitor.states.collect(TileStateCollector(target as TileService, 0))
            }

            2 -> {
                val controller = target as PermissionPlugin
                controller.pendingAction?.invoke()
                // Clearing the action stops a later call from running it again.
                controller.pendingAction = null
                Unit
            }

            3 -> {
                val source = target as SessionStore
                val preferences = source.dataStore.data.firstOrNull()
                // An empty data flow gives null, which becomes an empty map.
                preferences?.asMap() ?: emptyMap<Any, Any>()
            }

            else -> {
                (target as DataLoader).source.load()
            }
        }
    }
}
