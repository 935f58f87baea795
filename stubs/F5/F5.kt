// Stand-ins for minified kotlinx.coroutines.sync names: a semaphore, a mutex and a lock owner.
package F5

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

class i_2(permits: Int, acquired: Int) : Semaphore by Semaphore(permits, acquired)

class d_2 : Mutex by Mutex() {
    fun f(owner: Any?) = unlock(owner)
}

class c
