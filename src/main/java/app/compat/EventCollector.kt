package app.compat

import android.os.RemoteException
import com.easynet.client.common.formatString
import com.easynet.client.service.IAckInterface
import com.easynet.client.service.IEventInterface
import java.util.ArrayList
import java.util.HashMap

/** Collects event chunks per id and passes the formatted result to the callback once the last chunk arrives. */
class EventCollector(
    private val pending: HashMap<String, ArrayList<ByteArray>>,
    private val callback: (String?) -> Unit,
) : IEventInterface.Stub() {

    @Throws(RemoteException::class)
    override fun onEvent(id: String, bytes: ByteArray?, done: Boolean, ack: IAckInterface?) {
        // Chunks build up per id across calls. A null chunk is kept as an empty array, so every
        // call adds one entry.
        if (pending[id] == null) pending[id] = arrayListOf()
        pending[id]?.add(bytes ?: byteArrayOf())
        ack?.onAck()
        if (done) {
            callback(pending[id]?.formatString())
            // The entry is dropped after the callback, so a later event with the same id starts a
            // fresh list.
            pending.remove(id)
        }
    }
}
