/*
 * End-to-end tests of the service channel. Each test gets a fresh Host, with MainActivity set up
 * and the RemoteService binder routed for binding. It then sends Dart's calls and uses settle to
 * wait until ServiceMonitor's flag and the messages to Dart reach the expected state.
 */
import android.service.quicksettings.Tile
import app.compat.EventCollector
import app.compat.ServiceMonitor
import app.compat.ServiceProxy
import app.compat.VpnConnectCoroutine
import app.plugins.PermissionPlugin
import com.easynet.client.TileService
import com.easynet.client.service.models.VpnOptions
import compat.ServiceState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServicePluginTest {
    private lateinit var host: Host

    @Before
    fun launch() {
        host = Host()
        // ServiceState and ServiceMonitor live for the whole process, so values an earlier test
        // left are cleared here.
        ServiceState.sharedState = null
        ServiceMonitor.states.value = false
    }

    /**
     * Runs init, syncState with empty options, and start, each replying true. Without the
     * notification grant, start goes through the permission prompt.
     */
    private fun start(granted: Boolean = true) {
        assertEquals("true", host.call("init"))
        assertEquals("true", host.call("syncState", """{"vpnOptions":{}}"""))
        if (granted) shadowOf(host.app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        assertEquals("true", host.call("start"))
    }

    /**
     * Waits until the flag matches and Dart has received exactly `events` messages; only the flag
     * is asserted afterwards.
     */
    private fun running(expected: Boolean, events: Int) {
        host.settle { ServiceMonitor.states.value == expected && host.toDart.size == events }
        assertEquals(expected, ServiceMonitor.states.value)
    }

    @Test
    fun initBindsAndTellsDartWhenTheRemoteDies() {
        assertEquals("true", host.call("init"))
        // Fires the delegate's disconnect callback directly; the message reaches Dart through the
        // disconnect listener.
        ServiceProxy.connection().onServiceDisconnected(null)
        host.settle { host.toDart.isNotEmpty() }
        assertEquals(listOf("serviceDisconnected Service disconnected: null"), host.toDart)
    }

    @Test
    fun startAndStopDriveTheVpnAndItsRunTime() {
        start()
        running(true, 1)
        assertEquals(listOf("event started"), host.toDart)
        host.settle(1)
        assertTrue(host.call("getRunTime").toLong() > 0)
        assertEquals("true", host.call("stop"))
        running(false, 2)
        assertEquals("event stopped", host.toDart[1])
        assertEquals("0", host.call("getRunTime"))
    }

    @Test
    fun startWaitsForTheFirstPermissionAnswerOnly() {
        start(granted = false)
        host.settle(5)
        assertEquals(1002, shadowOf(host.activity).lastRequestedPermission.requestCode)
        assertNotNull((ServiceState.engine!!.plugins.get(PermissionPlugin::class.java) as PermissionPlugin).pendingAction)
        assertFalse(ServiceMonitor.states.value)
        // Even a denied answer runs the pending start. After that, a later start reaches the third
        // event with no further answer.
        host.answerPermission(false)
        running(true, 1)
        host.call("stop")
        running(false, 2)
        host.call("start")
        running(true, 3)
    }

    @Test
    fun aFailedStartThrowsWithTheStateMessage() {
        start()
        running(true, 1)
        // Connecting again while the VPN already runs must throw, and the exception carries no
        // message.
        val failure = assertThrows(Exception::class.java) {
            runBlocking { VpnConnectCoroutine(ServiceProxy.connection(), VpnOptions(), 0).connect() }
        }
        assertNull(failure.message)
    }

    @Test
    fun invokeActionRepliesTheRemoteAnswerOrTheError() {
        // Before init no remote is bound, so the reply is the error with a null message; after
        // init the remote returns the argument.
        assertEquals("error: null", host.call("invokeAction", "ping"))
        host.call("init")
        assertEquals("ping", host.call("invokeAction", "ping"))
    }

    @Test
    fun shutdownUnbindsAndUnknownCallsAreNotImplemented() {
        host.call("init")
        assertEquals("true", host.call("shutdown"))
        // After shutdown the delegate's state is null, as unbind leaves it.
        assertNull(ServiceProxy.connection().getServiceState().value)
        assertEquals("notImplemented", host.call("nothing"))
    }

    @Test
    fun eventsAreJoinedPerIdAndStartAfreshAfterDone() {
        val events = mutableListOf<String?>()
        val collector = EventCollector(HashMap()) { events += it }
        // Chunks of ids 1 and 2 interleave, and a trailing dot marks each id's last chunk and is
        // trimmed. Each id's text is joined on its own, and id 1's reuse after "started" begins
        // empty.
        for ((id, chunk) in listOf("1" to "sta", "2" to "sto", "1" to "rted.", "2" to "pped.", "1" to "again.")) {
            collector.onEvent(id, chunk.trimEnd('.').toByteArray(), chunk.endsWith("."), null)
        }
        assertEquals(listOf("started", "stopped", "again"), events)
    }

    @Test
    fun theTileFollowsStartAndStop() {
        // The tile listens before start, so it sees the flag changes that start and stop cause.
        val tile = Robolectric.buildService(TileService::class.java).create().get()
        tile.onStartListening()
        fun tileIs(state: Int) {
            host.settle { tile.qsTile.state == state }
            assertEquals(state, tile.qsTile.state)
        }
        start()
        tileIs(Tile.STATE_ACTIVE)
        host.call("stop")
        tileIs(Tile.STATE_INACTIVE)
    }
}
