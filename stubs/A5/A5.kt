// Stand-in for a minified kotlinx.coroutines name: a flow without its nulls.
package A5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class C_2<T : Any>(flow: Flow<T?>, kind: Int) : Flow<T> by flow.filterNotNull()
