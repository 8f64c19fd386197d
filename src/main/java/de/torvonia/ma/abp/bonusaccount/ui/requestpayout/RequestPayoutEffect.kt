/*
 * One-shot effects for the request payout screen: error dialogs and a payout confirmation dialog.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout

import de.torvonia.ma.abp.points.PointsAmountFormatted

sealed class RequestPayoutEffect {
  data class ShowNetworkErrorDialog(val navBackOnClose: Boolean) : RequestPayoutEffect()
  /**
   * Only errorTitle has a default, so callers always supply the close behaviour and text.
   */
  data class ShowCustomErrorDialog(
      val navBackOnClose: Boolean,
      val errorText: String,
      val errorTitle: String = ""
  ) : RequestPayoutEffect()
  data class ShowConfirmDialog(
      val amount: PointsAmountFormatted.PointsOrAmount,
      val value: String,
      val ibanChars: String
  ) : RequestPayoutEffect()
}
