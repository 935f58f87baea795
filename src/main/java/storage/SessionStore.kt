/*
 * Creates a Preferences DataStore named after name through the preferencesDataStore delegate,
 * whose migrations come from ActionDispatcher kind 1 and migrate from the shared preferences file
 * of that name. updateData blocks the calling thread with runBlocking until a SuspendCall given
 * this store and the transform completes.
 */
package storage

import app.plugins.ActionDispatcher

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty

import kotlinx.coroutines.runBlocking

import tasks.SuspendCall

class SessionStore(
    context: Context,
    val name: String,
) {
    val threadLocal = ThreadLocal<Any?>()

    // Data store named after [name]; ActionDispatcher kind 1 supplies its migrations
    val dataStore: DataStore<Preferences> =
        preferencesDataStore(name, produceMigrations = ActionDispatcher(this, 1) as (Context) -> List<DataMigration<Preferences>>)
        .getValue(context, delegates[0])

    fun updateData(transform: Function1<Any?, Any?>) {
        runBlocking<Any?>(block = SuspendCall(this, transform, null, 4))
    }

    companion object {
        /**
         * The property reference passed to the delegate's getValue; the companion is initialised
         * with the class, so it exists before dataStore is built.
         */
        private val delegates = arrayOf<KProperty<*>>(
            PropertyReference1Impl(
                CallableReference.NO_RECEIVER,
                SessionStore::class.java,
                "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                0,
            ),
        )
    }
}
