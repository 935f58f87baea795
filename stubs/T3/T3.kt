// Stand-ins for minified names: a session value and the generator that makes a new one.
package T3

import java.util.UUID

class F_2(val a: Any?, val b: Any?, val c: Any?)

class G_2 {
    val a = this

    fun a(previous: Any?) = UUID.randomUUID().toString()
}
