package app.plugins

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Registers the tile channel only and handles no methods.
 */
class TilePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        this.channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "com.easynet.client/tile",
        )
        this.channel.setMethodCallHandler(this)
    }

    /**
     * channel is lateinit, so detaching before any attach throws
     * UninitializedPropertyAccessException.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Calls on this channel are ignored and get no reply.
    }
}
