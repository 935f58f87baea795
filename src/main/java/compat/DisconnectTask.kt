/*
 * Sends the message as a serviceDisconnected method call, which Dart sees, for example, as
 * "Service disconnected: null".
 */
package compat

import app.plugins.ServicePlugin
import kotlinx.coroutines.CoroutineScope

/** Tells Dart that the remote service is gone. */
class DisconnectTask(
    private val plugin: ServicePlugin,
    private val message: String,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        plugin.flutterMethodChannel.invokeMethod("serviceDisconnected", message)
    }
}
