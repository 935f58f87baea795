// Stand-ins for minified kotlinx.coroutines names: the IO dispatcher and a supervisor job.
package x5

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object D_2 {
    val a = Dispatchers.IO
}

fun j0() = SupervisorJob()
