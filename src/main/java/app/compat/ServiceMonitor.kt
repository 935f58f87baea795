package app.compat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/** Whether the VPN is running. */
object ServiceMonitor {
    val states = MutableStateFlow(false)

    suspend fun connect() {
        ServiceProxy.connection().bind()
        val remote = A5.C_2(ServiceProxy.connection().getServiceState(), 0).first().first
        if (remote != null) states.value = remote.runTime > 0
    }
}
