// Stand-in for the VPN core's remote service: it opens no tunnel, keeps the options and start time,
// and sends each state change to the event listener in small chunks.
package com.easynet.client.service

import android.app.Service
import android.content.Intent
import android.os.SystemClock
import com.easynet.client.service.models.VpnOptions

class RemoteService : Service() {
    private var options: VpnOptions? = null
    private var startTime = 0L
    private var listener: IEventInterface? = null
    private var eventId = 0

    private val binder = object : IRemoteInterface.Stub() {
        override fun invokeAction(data: String?, result: IResultInterface) = result.onResult(data)

        override fun startService(options: VpnOptions, timeoutMs: Long, result: IResultInterface) {
            // A running tunnel is not started twice.
            if (startTime != 0L) return result.onResult(null)
            this@RemoteService.options = options
            startTime = SystemClock.elapsedRealtime()
            send("started")
            result.onResult("started")
        }

        override fun stopService(result: IResultInterface) {
            options = null
            startTime = 0
            send("stopped")
            result.onResult("stopped")
        }

        override fun setEventListener(listener: IEventInterface?, result: IResultInterface) {
            this@RemoteService.listener = listener
            result.onResult("")
        }

        override fun getRunTime() = if (startTime == 0L) 0 else SystemClock.elapsedRealtime() - startTime
    }

    override fun onBind(intent: Intent) = binder

    private fun send(state: String) {
        val id = (++eventId).toString()
        val chunks = state.encodeToByteArray().asList().chunked(3)
        chunks.forEachIndexed { i, chunk -> listener?.onEvent(id, chunk.toByteArray(), i == chunks.lastIndex, null) }
    }
}
