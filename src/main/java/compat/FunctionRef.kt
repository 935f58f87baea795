/*
 * A bound function reference whose invoke dispatches on kind. Kind 3 needs a ServicePlugin
 * receiver and a String argument. Every kind returns Unit.
 */
package compat

import app.plugins.ServicePlugin
import kotlin.jvm.internal.FunctionReferenceImpl

/** A reference to a plugin method; kind 3 is ServicePlugin.onServiceDisconnected. */
class FunctionRef(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind == 3) (boundReceiver as ServicePlugin).onServiceDisconnected(p1 as String)
        return Unit
    }
}
