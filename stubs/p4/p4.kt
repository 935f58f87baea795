// Stand-in for a minified name: a protocol as the Dart side names it.
package p4

enum class g_2 { TCP, UDP }
