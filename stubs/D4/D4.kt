// Stand-in for a minified name: a callback that takes one value.
package D4

typealias m_2 = (Any?) -> Unit
