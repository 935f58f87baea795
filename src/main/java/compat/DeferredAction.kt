package compat

/** Kind 2 starts the VPN. */
class DeferredAction(private val kind: Int) : () -> Unit {
    override fun invoke() = ServiceState.start()
}
