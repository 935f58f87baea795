package com.easynet.client

import app.compat.TileServiceCoroutine
import com.easynet.client.common.GlobalState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The quick-settings tile: it follows the VPN's state while the system listens to it. */
class TileService : android.service.quicksettings.TileService() {
    private var job: Job? = null

    override fun onStartListening() {
        super.onStartListening()
        job = GlobalState.launch(Dispatchers.Main) { TileServiceCoroutine(this@TileService, 1).run() }
    }

    override fun onStopListening() {
        job?.cancel()
        super.onStopListening()
    }
}
