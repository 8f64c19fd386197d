/*
 * Builds the payout request screen content. It reads the tariff id from the insurer customization,
 * loads the matching police, and maps it to a UIContent with formatted balance headers, a payout
 * declaration and the raw euro balance. The chain runs lazily inside one Single, so nothing loads
 * until a subscriber attaches.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.usecase

import android.content.res.Resources
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.viewmodel.UIContent
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import io.reactivex.Single
import io.reactivex.functions.Function

class CreateUIContentUseCaseImpl(private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase, private val policeRepository: PoliceRepository, private val customization: Customization, private val resources: Resources) : CreateUIContentUseCase {

    override fun createContent(): Single<UIContent> {
        // fromCallable defers loading until subscription; a missing customization or tarifId makes
        // requireNotNull throw, which reaches the subscriber as an error rather than a crash.
        return Single.fromCallable { requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" } }
                .flatMap { tarifId -> policeRepository.getPolice(tarifId) }
                .map(CreateContentMapper())
    }

    // Builds the header texts and the payout declaration from the account's police.
    private inner class CreateContentMapper : Function<Police, UIContent> {
        override fun apply(police: Police): UIContent {
            val headerAmountWithUnit = formatPointsOrAmountUseCase.formatAmountWithUnit(police.bonusGuthabenInEUR).pointsOrAmountText
            // Produces the points line only when displayPoints() is true, otherwise null; the
            // equals sign makes it read as a continuation of the amount header.
            val headerPointsWithUnit = if ((formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl).displayPoints()) String.format("= %s", formatPointsOrAmountUseCase.formatPointsWithUnit(police.bonusGuthabenPunkte.toInt())) else null

            // The declaration string gets two format arguments: the formatted minimum payout
            // amount and an empty string.
            val payoutText = resources.getString(R.string.pay_out_declaration_text, formatPointsOrAmountUseCase.formatAmountWithUnit(police.minAuszahlBetrag), "")

            return UIContent(
                    headerAmountWithUnit = headerAmountWithUnit,
                    headerPointsWithUnit = headerPointsWithUnit,
                    payoutText = payoutText,
                    availableAmount = police.bonusGuthabenInEUR)
        }
    }
}
