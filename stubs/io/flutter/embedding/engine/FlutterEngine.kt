// Stand-in for the Flutter engine: its messenger and its plugin registry, which attaches each plugin.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val binaryMessenger = BinaryMessenger()
    val plugins = Plugins()

    inner class Plugins {
        private val added = HashMap<Class<*>, FlutterPlugin>()

        fun add(plugin: FlutterPlugin) {
            added[plugin.javaClass] = plugin
            plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(binaryMessenger))
        }

        fun get(pluginClass: Class<*>) = added[pluginClass]
    }
}
