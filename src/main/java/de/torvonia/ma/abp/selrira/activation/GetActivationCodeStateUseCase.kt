/*
 * Turns the repository's activation code status into an ActivationCodeState.
 */
package de.torvonia.ma.abp.selrira.activation

import de.torvonia.ma.abp.repository.ActivationCodeStatusRepository

class GetActivationCodeStateUseCase(
  private val activationCodeStatusRepository: ActivationCodeStatusRepository
) {

  fun getActivationCodeState() = activationCodeStatusRepository.getActivationCodeSsms()
      .map { statusSsms ->
        if (statusSsms.hatGeraetcode()) {
          val deliveryMethod = DeliveryMethod.POST
          ActivationCodeState.DeliveredValid(if (DeliveryMethod.EMAIL.name == statusSsms.activationMethod) DeliveryMethod.EMAIL else deliveryMethod)
        } else if (statusSsms.hatNurAbgelaufeneGeraetecodes()) {
          ActivationCodeState.DeliveredInvalid
        } else {
          ActivationCodeState.NotDelivered
        }
      }
}
