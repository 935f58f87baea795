/*
 * Tests ActionDispatcher's kinds and MainThreadForwarder's reply paths under Robolectric, where
 * the main looper can be held and then drained.
 */
import android.os.Looper
import androidx.datastore.core.CorruptionException
import app.plugins.ActionDispatcher
import app.plugins.MainThreadForwarder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import results.ActionResult

@RunWith(RobolectricTestRunner::class)
class DispatcherTest {
    @Test
    fun protocolsKeepTheirOrderAndRejectANull() {
        var passed: Any? = null
        val receiver: (Any?) -> Unit = { passed = it }
        // Kind 4 turns the values into "udp" and "tcp" in list order; a null entry throws
        // NullPointerException.
        ActionDispatcher(receiver, 4).invoke(listOf(p4.g_2.UDP, p4.g_2.TCP))
        assertEquals(listOf("udp", "tcp"), passed)
        assertThrows(NullPointerException::class.java) { ActionDispatcher(receiver, 4).invoke(listOf(p4.g_2.UDP, null)) }
    }

    @Test
    fun entriesAndTextAreBuilt() {
        // Kind 8 pairs name and value at the given index, so index 1 of ("dns", "mtu") and ("on",
        // 1500) gives "mtu: 1500".
        assertEquals("mtu: 1500", ActionDispatcher(L5.m_2(listOf("dns", "mtu"), listOf("on", 1500)), 8).invoke(1))
        val collection = intArrayOf(1).asList()
        // Kind 99 writes its argument as text, giving "(this Collection)" when handed its own
        // collection and "5" for 5.
        assertEquals("(this Collection)", ActionDispatcher(collection, 99).invoke(collection))
        assertEquals("5", ActionDispatcher(collection, 99).invoke(5))
    }

    @Test
    fun corruptSessionDataGetsANewValue() {
        // Kind 10 answers a CorruptionException with a new T3.F_2; two runs differ because T3.G_2
        // draws a random UUID each time.
        val values = List(2) { (ActionDispatcher(T3.G_2(), 10).invoke(CorruptionException("corrupt")) as T3.F_2).a }
        assertNotEquals(values[0], values[1])
    }

    @Test
    fun repliesArePostedToTheMainLooperExceptKindZero() {
        // Kind 0 replies at once, while kinds 1 and 2 post to the main looper. So only "now" is
        // there until the looper idles, and the exception then arrives as "error: failed".
        val replies = mutableListOf<String>()
        MainThreadForwarder(Reply { replies += it }, 0).invoke("now")
        MainThreadForwarder(Reply { replies += it }, 1).invoke(ActionResult("posted"))
        MainThreadForwarder(Reply { replies += it }, 2).invoke(Exception("failed"))
        assertEquals(listOf("now"), replies)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("now", "posted", "error: failed"), replies)
    }
}
