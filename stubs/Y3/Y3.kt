// Stand-in for a minified name: JSON parsing handed on to Gson.
package Y3

import com.google.gson.Gson

class m_2 {
    fun <T> b(cls: Class<T>, json: String): T = Gson().fromJson(json, cls)
}
