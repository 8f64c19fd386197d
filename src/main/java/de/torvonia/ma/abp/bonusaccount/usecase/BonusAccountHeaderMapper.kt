/*
 * Maps a Police to the bonus account header view model as an RxJava Function, used in a map step.
 * The EUR balance is always formatted with its unit. The payout flags come from the police, and
 * the amount counts as positive only when it is strictly above zero.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountHeaderVM
import de.torvonia.ma.abp.odata.model.collection.Police
import io.reactivex.functions.Function
import java.math.BigDecimal

//RxJava2 Mapper
class BonusAccountHeaderMapper(private val useCase: GetBonusAccountHeaderUseCase) :
    Function<Police, BonusAccountHeaderVM> {
    override fun apply(police: Police): BonusAccountHeaderVM {
        val amountWithUnit = useCase.formatPointsOrAmountUseCase
            .formatAmountWithUnit(police.bonusGuthabenInEUR)
            .pointsOrAmountText

        // The points line exists only when displayPoints() is true; otherwise the view model gets
        // null for it.
        val amountWithPointsSubtext = if (useCase.formatPointsOrAmountUseCase.displayPoints()) {
            val formattedPointsWithUnit = useCase.formatPointsOrAmountUseCase
                .formatPointsWithUnit(police.bonusGuthabenPunkte.toInt())
            String.format("= %s", formattedPointsWithUnit)
        } else {
            null
        }
        return BonusAccountHeaderVM(
            amountWithUnit = amountWithUnit,
            pointsWithUnit = amountWithPointsSubtext,
            isPayoutPossible = police.isAuszahlbar,
            isPayoutAmountPositive = police.bonusGuthabenInEUR > BigDecimal.ZERO
        )
    }
}
