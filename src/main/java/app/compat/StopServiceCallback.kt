/*
 * Acts as a one-argument function chosen by kind. Kind 0 stops the remote service with the given
 * callback, and any other kind resumes target as a Continuation with Unit.
 */
package app.compat

import com.easynet.client.service.IRemoteInterface
import com.easynet.client.service.IResultInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class StopServiceCallback(private val target: Any, private val kind: Int) :
    Function1<Any?, Unit> {

    override fun invoke(cb: Any?) {
        when (kind) {
            0 -> {
                (target as IRemoteInterface).stopService(cb as IResultInterface)
            }

            else -> {
                // A continuation may be resumed only once.
                @Suppress("UNCHECKED_CAST")
                (target as Continuation<Unit>).resume(Unit)
            }
        }
    }
}
