package compat

import androidx.datastore.preferences.core.Preferences

/** Whether the shared preferences still need migrating: always for the migrate-all set, else while a key is missing. */
class MigrationCheck(private val keys: Set<String>, private val completion: Any?, private val kind: Int) :
    suspend (Preferences) -> Boolean {
    override suspend fun invoke(preferences: Preferences): Boolean {
        val names = preferences.asMap().keys.map { it.name }
        return keys === z0.m_2.a || keys.any { it !in names }
    }
}
