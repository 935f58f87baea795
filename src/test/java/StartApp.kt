import android.service.quicksettings.Tile
import com.easynet.client.TileService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Starts the app under Robolectric and plays Dart: each line of the calls file (-Dcalls=FILE) is
 * `method [argument]`, or `permission granted|denied` to answer a permission prompt.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        val host = Host()
        val tile = Robolectric.buildService(TileService::class.java).create().get()
        tile.onStartListening()
        for (line in File(System.getProperty("calls") ?: "src/test/java/calls.txt").readLines().filter { it.isNotBlank() }) {
            val (method, argument) = line.split(" ", limit = 2).plus(listOf<String?>(null))
            println("call $line")
            if (method == "permission") host.answerPermission(argument == "granted") else println("reply ${host.call(method!!, argument)}")
            host.settle(20)
            host.toDart.forEach { println("to Dart $it") }
            host.toDart.clear()
            println("tile ${if (tile.qsTile.state == Tile.STATE_ACTIVE) "active" else "inactive"}")
        }
    }
}
