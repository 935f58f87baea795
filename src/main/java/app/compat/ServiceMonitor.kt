/*
 * Keeps whether the VPN runs. `connect` binds the remote, waits for the first non-null bind state,
 * and sets the flag from the remote's run time.
 */
package app.compat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** Whether the VPN is running. */
object ServiceMonitor {
    val states = MutableStateFlow(false)

    suspend fun connect() {
        ServiceProxy.connection().bind()
        val remote = ServiceProxy.connection().getServiceState().filterNotNull().first().first
        if (remote != null) states.value = remote.runTime > 0
    }
}
