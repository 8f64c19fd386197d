/*
 * Builds the ordered feature-button list from insurer customization and payout state, wrapped in a
 * Callable so the work runs only when called.
 */
package de.torvonia.ma.abp.dashboard

import de.torvonia.ma.abp.customization.Customization

import java.util.concurrent.Callable

open class GenerateOtherFeaturesButtonsUseCaseImpl(
  val customization: Customization
) {
  fun getButtons(isPayoutPossible: Boolean, isPayoutAmountPositive: Boolean): Callable<List<Feature>> = Callable {
    val features = mutableListOf<Feature>()
    // Throws IllegalArgumentException when no insurer customization loads.
    val insurerCustomization = requireNotNull(customization.loadInsurerCustomization())
    if (insurerCustomization.isQrCodeEnabled()) {
      features.add(Feature.QRCode)
      features.add(Feature.Partner)
    }
    features.add(Feature.BonusKonto)
    // Payout possible with a non-positive amount gives WithdrawAmountZero; the withdraw entry
    // always comes last.
    features.add(
      when {
        (isPayoutPossible && isPayoutAmountPositive) ->
          Feature.WithdrawEnabled
        (isPayoutPossible) ->
          Feature.WithdrawAmountZero
        else ->
          Feature.WithdrawNotPossible
      }
    )
    features.toList()
  }
}
