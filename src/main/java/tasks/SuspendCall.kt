/*
 * One suspend body chosen by kind. Kind 4 edits a SessionStore's DataStore by applying the given
 * function to the mutable preferences. Any other kind treats the target as a ServicePlugin and the
 * argument as a Result: it relays remote events to Dart, launches the service, and answers true or
 * the error on the main thread.
 */
package tasks

import app.compat.ServiceLaunchCoroutine
import app.compat.ServiceProxy
import app.plugins.ServicePlugin
import androidx.datastore.preferences.core.edit
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.SessionStore

/** Kind 3 is init's work for a ServicePlugin; kind 4 is a SessionStore's edit. */
@Suppress("UNCHECKED_CAST")
class SuspendCall<T>(
    private val target: Any,
    private val argument: Any,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T {
        if (kind == 4) {
            return (target as SessionStore).dataStore.edit { (argument as (Any?) -> Any?)(it) } as T
        }
        val plugin = target as ServicePlugin
        val result = argument as MethodChannel.Result
        // Set before the launch so that events sent while starting still reach Dart, each as an
        // "event" call such as "event started".
        ServiceProxy.eventListener = { message ->
            plugin.launch(Dispatchers.Main) { plugin.flutterMethodChannel.invokeMethod("event", message) }
        }
        try {
            ServiceLaunchCoroutine(ServiceProxy.connection(), true).runForDelegate()
            withContext(Dispatchers.Main) { result.success(true) }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { result.error("error", e.message, null) }
        }
        return Unit as T
    }
}
