/*
 * Implements an RxJava Action whose run() writes one fixed log line picked by the id given at
 * construction. The companion object holds one shared instance for each id from 0 to 5, so callers
 * pass those constants instead of building new instances.
 */
package unnamed

import io.reactivex.functions.Action

import timber.log.Timber

/**
 * Completion callbacks that only log; [id] selects the message.
 */
public class CompletionAction(@JvmField val id: Int) : Action {
  public override fun run() {
    // Ids 0 and 1 log the same text under different Timber tags. Any id outside 0 to 5 throws
    // NullPointerException when run is called, not when the object is constructed.
    when (id) {
      0 -> {
        Timber.tag("AppCodeChangeViewModel").d("#handleAuthenticationFailed() - biometric factor not recognized; do nothing as the user may retry")
      }
      1 -> {
        Timber.tag("AppCodeDefinitionVM").d("#handleAuthenticationFailed() - biometric factor not recognized; do nothing as the user may retry")
      }
      2 -> Timber.i("Observe fitness status in dashboard completed", *arrayOf())
      3 -> Timber.i("Dispose", *arrayOf())
      4 -> Timber.i("User or backend is offline", *arrayOf())
      5 -> Timber.tag("ValidateAndPostNachweis").d("Nachweise validation and posting completed")
      else -> throw NullPointerException()
    }
  }

  public companion object {
    @JvmField
    public val APP_CODE_CHANGE_AUTHENTICATION_FAILED: CompletionAction = CompletionAction(0)

    @JvmField
    public val APP_CODE_DEFINITION_AUTHENTICATION_FAILED: CompletionAction = CompletionAction(1)

    @JvmField
    public val FITNESS_STATUS_OBSERVED: CompletionAction = CompletionAction(2)

    @JvmField
    public val DISPOSE: CompletionAction = CompletionAction(3)

    @JvmField
    public val OFFLINE: CompletionAction = CompletionAction(4)

    @JvmField
    public val NACHWEIS_VALIDATED: CompletionAction = CompletionAction(5)
  }
}
