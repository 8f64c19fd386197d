/*
 * Reports an exception to a captured Single emitter: selector 0 passes it on unchanged, selector 1
 * wraps it in PlatformConnectionException, and any other selector throws NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthException

import io.reactivex.SingleEmitter

class EmitterErrorForwarder(
    val selector: Int,
    val captured: SingleEmitter<*>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        when (selector) {
            0 -> captured.onError(error)
            1 -> captured.onError(ShealthException.PlatformConnectionException(error))
            else -> throw NullPointerException()
        }
    }
}
