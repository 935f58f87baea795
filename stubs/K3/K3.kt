// Stand-in for a minified name: today's date as a stored value, and the key of the stored count.
package K3

import androidx.datastore.preferences.core.longPreferencesKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class i_2 {
    fun b(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))

    companion object {
        val c = longPreferencesKey("count")
    }
}
