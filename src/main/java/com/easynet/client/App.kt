/*
 * Stores the application in GlobalState at startup, before any code reads it.
 */
package com.easynet.client

import android.app.Application
import com.easynet.client.common.GlobalState

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        GlobalState.application = this
    }
}
