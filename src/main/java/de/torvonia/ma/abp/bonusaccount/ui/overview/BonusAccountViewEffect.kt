/*
 * Closed set of parameterless effects, each a singleton object, so a when expression over
 * BonusAccountViewEffect can be exhaustive without an else branch.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

internal sealed class BonusAccountViewEffect {
    object ShowOfflinePopup : BonusAccountViewEffect()
    object DisplayRatingPrompt : BonusAccountViewEffect()
    object RefreshActivities : BonusAccountViewEffect()
    object ScrollToTheTop : BonusAccountViewEffect()
    object ShowBottomSheetFilterBonusAccount : BonusAccountViewEffect()
    object ShowPaymentIsInReview : BonusAccountViewEffect()
}
