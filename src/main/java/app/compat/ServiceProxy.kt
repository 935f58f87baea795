package app.compat

import android.content.Intent
import com.easynet.client.common.GlobalState
import com.easynet.client.common.ServiceDelegate
import com.easynet.client.service.IResultInterface
import com.easynet.client.service.RemoteService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ServiceProxy {
    var disconnectListener: ((String) -> Any?)? = null
    var eventListener: ((String?) -> Unit)? = null
    private var delegate: ServiceDelegate? = null

    /** The one delegate of the remote service for the running application. */
    fun connection(): ServiceDelegate {
        val app = GlobalState.application
        if (delegate?.context !== app) {
            delegate = ServiceDelegate(app, Intent(app, RemoteService::class.java)) { disconnectListener?.invoke(it) }
        }
        return delegate!!
    }

    /** The bound remote, or null. */
    fun remote() = connection().getServiceState().value?.first

    /** Hands [block] a result callback and resumes with the value the remote answers. */
    suspend fun awaitInterface(block: (IResultInterface) -> Unit): Any? = suspendCoroutine { continuation ->
        block(object : IResultInterface.Stub() {
            override fun onResult(result: String?) = continuation.resume(result)
        })
    }
}
