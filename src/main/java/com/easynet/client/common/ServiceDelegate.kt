package com.easynet.client.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.easynet.client.service.IRemoteInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Binds one service. Its state is null until the bind answers, the remote once connected, and a
 * message when the bind fails or the service dies.
 */
class ServiceDelegate(
    val context: Context,
    private val intent: Intent,
    private val onDisconnect: (String) -> Unit,
) : ServiceConnection {
    private val state = MutableStateFlow<Pair<IRemoteInterface?, String?>?>(null)

    fun getServiceState(): StateFlow<Pair<IRemoteInterface?, String?>?> = state

    fun bind() {
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            state.value = null to "Unable to bind ${intent.component}"
        }
    }

    fun unbind() {
        context.unbindService(this)
        state.value = null
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        state.value = IRemoteInterface.Stub.asInterface(binder) to null
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        val message = "Service disconnected: $name"
        state.value = null to message
        onDisconnect(message)
    }
}
