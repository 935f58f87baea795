// Stand-ins for minified names: a volume level and a value holder.
package x

class v0(private val level: Int) {
    fun c() = level
}

class v_2(val m: Any?)
