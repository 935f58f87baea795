/*
 * Paints the quick-settings tile from each running flag it collects: true shows it active, false
 * shows it inactive, and updateTile pushes every change.
 */
package app.compat

import android.service.quicksettings.Tile
import com.easynet.client.TileService
import kotlinx.coroutines.flow.FlowCollector

class TileStateCollector(private val service: TileService, private val kind: Int) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val tile = service.qsTile
        tile.state = if (value) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        tile.updateTile()
    }
}
