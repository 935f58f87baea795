/*
 * Runs one action on the remote. It passes the call's string argument to invokeAction and suspends
 * until the remote's result callback fires. The answer goes back through MainThreadForwarder kind
 * 1, and any exception through kind 2.
 */
package app.plugins

import app.compat.ServiceProxy
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import results.ActionResult

/** Kind 1 sends the call's argument to the remote and replies its answer. */
class CallTask(
    private val call: MethodCall,
    private val result: MethodChannel.Result,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // With no bound remote this throws, so Dart gets the error reply instead of an answer.
            val remote = ServiceProxy.remote()!!
            val answer = ServiceProxy.awaitInterface { remote.invokeAction(call.arguments as String?, it) }
            MainThreadForwarder(result, 1).invoke(ActionResult(answer as String?))
        } catch (e: Exception) {
            MainThreadForwarder(result, 2).invoke(e)
        }
    }
}
