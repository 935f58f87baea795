/*
 * Builds one reply on the calling dispatcher and answers the Result on the main thread.
 */
package app.plugins

import app.compat.ServiceProxy
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Kind 0 replies the remote's run time (0 when not bound); kind 1 replies true. */
class ResultTask(
    private val result: MethodChannel.Result,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A bound remote with runTime 1200 replies 1200, and an unbound one replies 0L through the
        // elvis.
        val reply: Any = if (kind == 0) ServiceProxy.remote()?.runTime ?: 0L else true
        withContext(Dispatchers.Main) { result.success(reply) }
    }
}
