/*
 * Asks the status repository for a device activation code and turns the returned status message
 * into the delivery method. "S" messages give EMAIL for one number and id pair and POST otherwise.
 * "E" messages give POST for another pair and an error otherwise. Any other type fails with
 * UnexpectedStatusMessage.
 */
package de.torvonia.ma.abp.selrira.activation

import de.torvonia.ma.abp.selrira.SelriraException.DeviceActivationException
import de.torvonia.ma.abp.selrira.SelriraException.UnexpectedStatusMessage
import de.torvonia.ma.abp.odata.model.collection.Statusmeldung
import de.torvonia.ma.abp.repository.StatusRepository
import io.reactivex.Single
import javax.inject.Inject

open class RequestActivationCodeUseCase @Inject constructor(private val repository: StatusRepository) {

    fun requestDeviceActivationCode(): Single<DeliveryMethod> {
        return repository.requestPassword()
                .flatMap(this::processActivationStatusMessage)
    }

    fun processActivationStatusMessage(statusMessage: Statusmeldung): Single<DeliveryMethod> {
        return when (statusMessage.type) {
            "S" -> {
                // Both the number and the id must match; for example, type "S" with number "017"
                // falls through to POST.
                if (statusMessage.number == "018" && statusMessage.id == "/GKV/OG43")
                    Single.just(DeliveryMethod.EMAIL)
                else
                    Single.just(DeliveryMethod.POST)
            }
            "E" -> {
                // This single number and id pair is the only error-type message still treated as a
                // successful request.
                if (statusMessage.number == "016" && statusMessage.id == "/GKV/OG43") {
                    Single.just(DeliveryMethod.POST)
                } else {
                    val singleError: Single<DeliveryMethod> =
                            Single.error(DeviceActivationException(statusMessage.message))
                    singleError
                }
            }
            else -> {
                Single.error(UnexpectedStatusMessage)
            }
        }
    }
}
