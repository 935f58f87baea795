package app.compat

import com.easynet.client.service.IRemoteInterface

/** Registers the event listener with the remote when [flag] is set, and clears it otherwise. */
internal class RemoteFlagJob(private val service: IRemoteInterface, private val flag: Boolean) {
    suspend fun run(): Any? {
        val listener = if (flag) EventCollector(HashMap()) { ServiceProxy.eventListener?.invoke(it) } else null
        return ServiceProxy.awaitInterface { service.setEventListener(listener, it) }
    }
}
