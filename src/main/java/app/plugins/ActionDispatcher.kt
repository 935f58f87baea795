/*
 * Packs eleven numbered callbacks and a fallback into one Function1 class. The kind fixed at
 * construction picks a branch of invoke, and that branch casts both target and the argument to the
 * types it needs, so a kind paired with the wrong target or argument fails with
 * ClassCastException. Most branches return Unit, some compute a value, and kind 7 returns null.
 * ServicePlugin builds kind 0 for its disconnect callback and SessionStore builds kind 1 for its
 * migrations.
 */
package app.plugins

import T3.F_2
import T3.G_2

import android.content.Context
import android.util.Log

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import compat.DisconnectTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

import m2.y0_2

import storage.SessionStore

import x.v0

/** Several small callbacks share this class; [kind] selects the one that runs. */
class ActionDispatcher(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Always yields kind 6, which unlocks lock when invoked; owner is accepted but not stored.
     */
    constructor(lock: Mutex, owner: Any?) : this(target = lock, kind = 6)

    override fun invoke(p1: Any?): Any? {
        // Kinds outside 0 to 10 fall to the last branch, which expects target to be an
        // AbstractCollection and prints (this Collection) instead of recursing when the argument
        // is that collection itself.
        when (this.kind) {
            0 -> {
                val plugin = this.target as ServicePlugin
                val name = p1 as String
                // Runs the disconnect task on the main dispatcher inside the plugin's own
                // coroutine scope, so it shares the plugin's supervisor job.
                plugin.launch(Dispatchers.Main, block = DisconnectTask(plugin, name, null))
                return Unit
            }

            1 -> {
                val receiver = this.target as SessionStore
                val context = p1 as Context
                // Migration from the shared preferences file that has the store's name
                val name = receiver.name
                return listOf(SharedPreferencesMigration(context, name))
            }

            2 -> {
                val receiver = this.target as (Any?) -> Unit
                val value = p1 as Int?
                receiver.invoke(value!!)
                return Unit
            }

            3 -> {
                val receiver = this.target as (Any?) -> Unit
                val volume = p1 as v0
                receiver.invoke(
                    volume.c().toDouble(),
                )
                return Unit
            }

            4 -> {
                val receiver = this.target as (Any?) -> Unit
                // A null list or a null element throws NullPointerException before receiver is
                // called, so receiver only ever gets a complete list of the same size.
                val protocols = p1 as List<*>?
                val mutableList = ArrayList<Any?>(
                    protocols!!.size,
                )
                for (item in protocols) {
                    val flutterProtocol = item as p4.g_2?
                    mutableList.add(
                        y0_2.b(flutterProtocol!!),
                    )
                }
                receiver.invoke(mutableList)
                return Unit
            }

            5 -> {
                val receiver = this.target as E.g_2
                receiver.l(p1)
                return Unit
            }

            6 -> {
                val receiver = this.target as Mutex
                // The throwable is only type-checked, and unlock always receives null.
                p1 as Throwable
                receiver.unlock(null)
                return Unit
            }

            7 -> {
                val receiver = this.target as K3.i_2
                val preferences = p1 as MutablePreferences
                val countKey = K3.i_2.c
                var count = 0L
                // Keeps only the entries that contain today's value and counts them
                for (entry in preferences.asMap().entries) {
                    if (entry.value !is Set<*>) continue
                    val entryKey = entry.key as Preferences.Key<Set<String>>
                    val entryValue = entry.value as Set<*>
                    val today =
                        receiver.b(
                            System.currentTimeMillis(),
                        )
                    if (entryValue.contains(today)) {
                        // With three set entries of which two contain today's value, those two are
                        // cut down to that single value, the third is removed, and countKey ends
                        // up as 2.
                        val set = java.util.Set.of(today)
                        preferences[entryKey] = set
                        ++count
                    } else {
                        preferences.remove(entryKey)
                    }
                }
                // With no matching entries the count key is removed rather than stored as zero.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences[countKey] = count
                }
                return null
            }

            8 -> {
                val receiver = this.target as L5.m_2
                val index = p1 as Int
                // For index 2 the result is e[2], then a colon and a space, then the b() text of
                // i(2).
                return receiver.e[index] + ": " + receiver.i(index).b()
            }

            9 -> {
                val receiver = this.target as x.v_2
                p1 as Void?
                return receiver.m
            }

            10 -> {
                val receiver = this.target as G_2
                val ex = p1 as CorruptionException
                // Logs the exception at warning level and returns a new F_2 built from
                // receiver.a.a(null), with its other two arguments null.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", ex)
                return F_2(receiver.a.a(null), null, null)
            }

            else -> return if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
        }
    }
}
