package results

/** The remote's answer to one action. */
class ActionResult(val data: String?)
