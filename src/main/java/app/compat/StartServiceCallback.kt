/*
 * Wraps a remote start call as a one-argument function, so supplying an IResultInterface triggers
 * startService with the captured options and timeout.
 */
package app.compat

import com.easynet.client.service.IRemoteInterface
import com.easynet.client.service.IResultInterface
import com.easynet.client.service.models.VpnOptions

internal class StartServiceCallback(
    private val remote: IRemoteInterface,
    private val options: VpnOptions,
    private val timeoutMs: Long,
) : Function1<IResultInterface, Unit> {

    override fun invoke(callback: IResultInterface) {
        remote.startService(options, timeoutMs, callback)
    }
}
