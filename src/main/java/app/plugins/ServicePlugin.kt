/*
 * Answers calls on a Flutter method channel. Each method name either replies at once or launches a
 * coroutine task that is handed the MethodChannel.Result. The start call goes through
 * PermissionPlugin when the engine has one registered. The plugin is its own coroutine scope, so
 * tasks launched here share one supervisor job on the default dispatcher. init binds ServiceProxy
 * and registers onServiceDisconnected, which passes the message to ActionDispatcher kind 0.
 */
package app.plugins

import compat.DeferredAction
import compat.FunctionRef
import app.compat.ServiceProxy
import compat.ServiceState
import app.compat.SyncStateCoroutine

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.easynet.client.common.GlobalState
import com.easynet.client.models.SharedState

import com.google.gson.Gson

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import tasks.SuspendCall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlin.coroutines.CoroutineContext

class ServicePlugin : FlutterPlugin, MethodChannel.MethodCallHandler, CoroutineScope {
    lateinit var flutterMethodChannel: MethodChannel
    /**
     * Because of the SupervisorJob, a failing task does not cancel the scope or the other tasks
     * launched from it.
     */
    override val coroutineContext: CoroutineContext = CoroutineScope(
        SupervisorJob() + Dispatchers.Default,
    ).coroutineContext

    private val queue = Semaphore(10, 0)

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        this.flutterMethodChannel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "com.easynet.client/service",
        )
        this.flutterMethodChannel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // After this the channel delivers no further calls to the plugin.
        this.flutterMethodChannel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "init" -> {
                ServiceProxy.connection().bind()
                // The task is handed result, so init is answered there and not in this branch; the
                // listener below is set right after the launch, not after the task finishes.
                launch(
                    block = SuspendCall(this, result, null, 3),
                )
                ServiceProxy.disconnectListener = FunctionRef(
                    1,
                    this,
                    ServicePlugin::class.java,
                    "onServiceDisconnected",
                    "onServiceDisconnected(Ljava/lang/String;)V",
                    0,
                    3,
                )
            }

            "getRunTime" -> {
                launch(
                    block = ResultTask(result, null, 0),
                )
            }

            "shutdown" -> {
                // Replies true right after unbinding, without waiting for anything else.
                ServiceProxy.connection().unbind()
                result.success(true)
            }

            "stop" -> {
                // Runs in the GlobalState scope, not this plugin's, and the reply of true does not
                // wait for it.
                GlobalState.launch(
                    block = SyncStateCoroutine(2, null),
                )
                result.success(true)
            }

            "syncState" -> {
                val state = call.arguments

                // The argument must be a non-null JSON String, or a NullPointerException or
                // ClassCastException leaves onMethodCall; the parsed state is stored before the
                // task launches, so the task sees it.
                ServiceState.sharedState = Gson().fromJson(
                    state!! as String,
                    SharedState::class.java,
                )

                launch(
                    block = ResultTask(result, null, 1),
                )
            }

            "invokeAction" -> {
                launch(
                    block = CallTask(call, result, null, 1),
                )
            }

            "start" -> {
                // Without an engine or a registered PermissionPlugin the service is started
                // directly and no permission is asked for.
                val engine = ServiceState.engine
                val plugin = if (engine != null) {
                    engine.plugins.get(PermissionPlugin::class.java) as PermissionPlugin?
                } else {
                    null
                }
                if (plugin != null) {
                    val action = DeferredAction(2)
                    // Stored on the plugin so it stays reachable while the permission request is
                    // outstanding.
                    plugin.pendingAction = action
                    // From Android 13 on, a missing notification permission is requested first
                    // and the action stays pending; otherwise the action runs right away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(
                                GlobalState.application,
                                "android.permission.POST_NOTIFICATIONS",
                            ) != PackageManager.PERMISSION_GRANTED && !plugin.permissionRequested
                        ) {
                            // If no activity is available nothing is requested and the action
                            // stays pending.
                            val reference = plugin.activityRef
                            if (reference != null) {
                                val activity = reference.get() as Activity?
                                if (activity != null) {
                                    ActivityCompat.requestPermissions(
                                        activity,
                                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                                        1002,
                                    )
                                }
                            }
                        } else {
                            // Reached when the permission is granted or permissionRequested is
                            // true, so a refused permission does not block the start.
                            plugin.pendingAction?.invoke()
                            plugin.pendingAction = null
                        }
                    } else {
                        action.invoke()
                        plugin.pendingAction = null
                    }
                } else {
                    ServiceState.start()
                }
                // True is sent whether the action ran or is still pending.
                result.success(true)
            }

            else -> result.notImplemented()
        }
    }

    fun onServiceDisconnected(message: String) {
        ActionDispatcher(this, 0).invoke(message)
    }
}
