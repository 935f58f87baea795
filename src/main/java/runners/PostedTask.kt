/*
 * Answers a method channel result. Kind 10 takes (result, ActionResult) and sends its data. Every
 * other kind takes (exception, result) and sends code "error" with the exception's message.
 */
package runners

import io.flutter.plugin.common.MethodChannel
import results.ActionResult

/** Kind 10 replies an action's result; kind 11 replies the error. */
class PostedTask(private val first: Any, private val second: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 10) {
            (first as MethodChannel.Result).success((second as ActionResult).data)
        } else {
            (second as MethodChannel.Result).error("error", (first as Exception).message, null)
        }
    }
}
