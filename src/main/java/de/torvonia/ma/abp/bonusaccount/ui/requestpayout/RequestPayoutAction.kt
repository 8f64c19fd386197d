package de.torvonia.ma.abp.bonusaccount.ui.requestpayout

import java.math.BigDecimal

/** This class describes all actions related to the request payout screen */
sealed class RequestPayoutAction {
  object LoadContent : RequestPayoutAction()
  object ConfirmPayout : RequestPayoutAction()
  /**
   * The IBAN may be null; the amount is sent as given.
   */
  data class Payout(val iban: String?, val amountValue: BigDecimal) : RequestPayoutAction()
  object NavBack : RequestPayoutAction()
  /**
   * Carries a previously saved state back into the screen.
   */
  data class RestoreInstanceState(val oldState: RequestPayoutState) : RequestPayoutAction()
}
