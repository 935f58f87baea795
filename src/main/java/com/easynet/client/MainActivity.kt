/*
 * Registers the three plugins on each new engine, gives PermissionPlugin a weak reference to this
 * activity, and keeps the engine in ServiceState for later lookup.
 */
package com.easynet.client

import app.plugins.PermissionPlugin
import app.plugins.ServicePlugin
import app.plugins.TilePlugin
import compat.ServiceState
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import java.lang.ref.WeakReference

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(ServicePlugin())
        flutterEngine.plugins.add(TilePlugin())
        flutterEngine.plugins.add(PermissionPlugin().also { it.activityRef = WeakReference(this) })
        ServiceState.engine = flutterEngine
    }

    /**
     * Hands every permission answer to the engine's PermissionPlugin, which configureFlutterEngine
     * must already have added.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (flutterEngine.plugins.get(PermissionPlugin::class.java) as PermissionPlugin).onRequestPermissionsResult(requestCode)
    }
}
