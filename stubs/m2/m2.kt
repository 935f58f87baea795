// Stand-in for a minified name: a protocol's platform form.
package m2

object y0_2 {
    fun b(protocol: p4.g_2) = protocol.name.lowercase()
}
