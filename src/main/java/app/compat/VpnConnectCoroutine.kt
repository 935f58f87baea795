/*
 * Waits for the first non-null service state, then starts the VPN on the IO dispatcher through
 * VpnStartJob. A missing service or a null start result throws an Exception carrying the state's
 * message.
 */
package app.compat

import com.easynet.client.common.ServiceDelegate
import com.easynet.client.service.models.VpnOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class VpnConnectCoroutine(
    private val delegate: ServiceDelegate,
    private val options: VpnOptions,
    private val timeoutMs: Long,
) {

    suspend fun connect(): Any {
        val state = delegate.getServiceState().filterNotNull().first()
        val service = state.first ?: throw Exception(state.second as String?)
        return withContext(Dispatchers.IO) { VpnStartJob(service, options, timeoutMs).startRemote() }
            ?: throw Exception(state.second as String?)
    }
}
