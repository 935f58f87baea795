// Stand-ins for minified androidx.datastore names.
package w0

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

typealias h_2 = DataStore<Preferences>

typealias b_2 = CorruptionException
