/*
 * Holds the engine and the options set elsewhere, and starts the VPN in GlobalState's scope.
 * Because of this, start returns at once and the running flag turns true only after connect
 * returns.
 */
package compat

import android.util.Log
import app.compat.ServiceMonitor
import app.compat.ServiceProxy
import app.compat.VpnConnectCoroutine
import com.easynet.client.common.GlobalState
import com.easynet.client.models.SharedState
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.launch

object ServiceState {
    var sharedState: SharedState? = null
    var engine: FlutterEngine? = null

    /** Starts the VPN with the options syncState stored; a failure is logged. */
    fun start() {
        GlobalState.launch {
            try {
                // A null sharedState throws inside the try, so start only logs it.
                VpnConnectCoroutine(ServiceProxy.connection(), sharedState!!.vpnOptions, 30_000).connect()
                ServiceMonitor.states.value = true
            } catch (e: Exception) {
                Log.e("ServiceState", "The VPN did not start", e)
            }
        }
    }
}
