/*
 * Runs TileServiceCoroutine kind 0 on the bound remote, if one is bound, then clears the running
 * flag in either case.
 */
package app.compat

import kotlinx.coroutines.CoroutineScope

/** Kind 2 stops the bound remote, if any. */
class SyncStateCoroutine(private val kind: Int, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ServiceProxy.remote()?.let { TileServiceCoroutine(it, 0).run() }
        ServiceMonitor.states.value = false
    }
}
