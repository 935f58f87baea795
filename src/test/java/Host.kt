import android.content.Intent
import android.os.Looper
import com.easynet.client.MainActivity
import com.easynet.client.service.RemoteService
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Plays the host: launches MainActivity, routes the remote's bind and sends Dart's calls. */
class Host {
    val app = RuntimeEnvironment.getApplication()!!
    val toDart = mutableListOf<String>()
    val activity: MainActivity

    init {
        val intent = Intent(app, RemoteService::class.java)
        val binder = Robolectric.buildService(RemoteService::class.java).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.flutterEngine.binaryMessenger.toDart = { _, method, arguments -> toDart += "$method $arguments" }
    }

    fun call(method: String, arguments: Any? = null): String {
        var reply: String? = null
        activity.flutterEngine.binaryMessenger.handlers.getValue("com.easynet.client/service")
            .onMethodCall(MethodCall(method, arguments), Reply { reply = it })
        settle { reply != null }
        return reply!!
    }

    /** Answers the last permission prompt as the user would. */
    fun answerPermission(granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(1) { if (granted) 0 else -1 })
    }

    /** Runs the main looper and lets background work go on until [done], or for [rounds] steps. */
    fun settle(rounds: Int = 500, done: () -> Boolean = { false }) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            Thread.sleep(2)
        }
    }
}

/** A method channel result that hands on each reply as text. */
class Reply(private val reply: (String) -> Unit) : MethodChannel.Result {
    override fun success(result: Any?) = reply("$result")

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = reply("$errorCode: $errorMessage")

    override fun notImplemented() = reply("notImplemented")
}
