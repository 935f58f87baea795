// Stand-in for a minified name: named entries and their values.
package L5

class m_2(val e: List<String>, private val values: List<Any?>) {
    fun i(index: Int) = Entry(values[index])

    class Entry(private val value: Any?) {
        fun b() = value
    }
}
