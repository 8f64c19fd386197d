/*
 * Picks the first SELRIRA step by reading the activation code state and mapping it to a
 * SelriraStep.
 */
package de.torvonia.ma.abp.selrira.activation

import de.torvonia.ma.abp.selrira.SelriraUriHolder

class DetermineFirstStepUseCase(
    val getActivationCodeStateUseCase: GetActivationCodeStateUseCase,
    var uriHolder: SelriraUriHolder) {

  fun determineFirstStep() = getActivationCodeStateUseCase.getActivationCodeState()
      .map(::mapStateToStep)

  /**
   * A valid code leads to ActivateDevice only when the URI holder has a new key, otherwise to
   * CodeRequested with that code's delivery method; an invalid code maps to CodeExpired and no
   * delivered code maps to RequestCode.
   */
  fun mapStateToStep(activationCodeState: ActivationCodeState): SelriraStep {
    return when (activationCodeState) {
      is ActivationCodeState.DeliveredValid -> {
        if (uriHolder.hasNewKey()) {
          SelriraStep.ActivateDevice
        } else {
          SelriraStep.CodeRequested(activationCodeState.deliveryMethod)
        }
      }
      ActivationCodeState.DeliveredInvalid -> SelriraStep.CodeExpired
      ActivationCodeState.NotDelivered -> SelriraStep.RequestCode
    }
  }
}
