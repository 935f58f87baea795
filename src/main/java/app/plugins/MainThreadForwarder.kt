/*
 * Turns a MethodChannel.Result into a one-argument callback: kind 0 passes a String straight to
 * success on the calling thread, kind 1 posts a PostedTask carrying an ActionResult to the main
 * looper, and any other kind posts one carrying the Exception.
 */
package app.plugins

import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.MethodChannel

import results.ActionResult

import runners.PostedTask

class MainThreadForwarder(
    private val result: MethodChannel.Result,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> result.success(p1 as String)
            1 -> {
                val actionResult = p1 as ActionResult
                Handler(Looper.getMainLooper()).post(
                    PostedTask(result, actionResult, 10),
                )
            }

            else -> {
                val t = p1 as Exception
                Handler(Looper.getMainLooper()).post(
                    PostedTask(t, result, 11),
                )
            }
        }
        return Unit
    }
}
