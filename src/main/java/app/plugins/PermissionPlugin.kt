/*
 * Keeps the permission flow's state between the prompt and its answer. MainActivity forwards every
 * permission result here. Only request code 1002 marks the request answered and runs
 * TileServiceCoroutine kind 2 on this plugin, blocking the caller's thread until it ends.
 */
package app.plugins

import android.app.Activity
import app.compat.TileServiceCoroutine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlinx.coroutines.runBlocking
import java.lang.ref.WeakReference

/** Holds the action that waits on the notification permission; the activity hands it the answer. */
class PermissionPlugin : FlutterPlugin {
    var pendingAction: (() -> Unit)? = null
    var permissionRequested = false
    var activityRef: WeakReference<Activity>? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {}

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    fun onRequestPermissionsResult(requestCode: Int) {
        if (requestCode != 1002) return
        permissionRequested = true
        runBlocking { TileServiceCoroutine(this@PermissionPlugin, 2).run() }
    }
}
