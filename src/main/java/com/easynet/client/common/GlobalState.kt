/*
 * An application-wide scope on the default dispatcher; its SupervisorJob keeps one failed child
 * from cancelling the others.
 */
package com.easynet.client.common

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object GlobalState : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
    lateinit var application: Application
}
