// Stand-in for a minified name: a holder that stores the last value it is given.
package E

class g_2 {
    var value: Any? = null

    fun l(value: Any?) {
        this.value = value
    }
}
