/*
 * Loads the insurer customization from the customization source of one of six owners, chosen by
 * the constructor index. It throws instead of returning null when nothing is loaded.
 */
package unnamed

import de.torvonia.ma.abp.activities.ui.util.SubmitDateValidatorFactoryImpl
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.plansignup.questionnaire.CreateQuestionnaireScreenUseCase
import de.torvonia.ma.abp.qrcodescanner.CreateAndSendQrCodeNachweis
import de.torvonia.ma.abp.servicetermination.CalculateTerminationStatusUseCaseImpl
import de.torvonia.ma.abp.servicetermination.TerminationServiceUseCaseImpl
import de.torvonia.ma.abp.tracker.autoposter.posting.GetAutoPosterDataUseCase

import java.util.concurrent.Callable

class InsurerCustomizationLoader<V>(val armIndex: Int, val captured: Any?) : Callable<InsurerCustomization> {
    @Throws(Exception::class)
    override fun call(): InsurerCustomization {
        // Any index outside 0 to 5 throws NullPointerException.
        return when (armIndex) {
            0 -> {
                // Index 0 uses checkNotNull, so a missing customization throws
                // IllegalStateException here. Indexes 1 to 5 use requireNotNull and throw
                // IllegalArgumentException for the same case.
                checkNotNull((captured as SubmitDateValidatorFactoryImpl).customization.loadInsurerCustomization())
            }
            1 -> requireNotNull((captured as CreateQuestionnaireScreenUseCase).customization.loadInsurerCustomization())
            2 -> requireNotNull((captured as CreateAndSendQrCodeNachweis).customization.loadInsurerCustomization())
            3 -> requireNotNull((captured as CalculateTerminationStatusUseCaseImpl).customization.loadInsurerCustomization())
            4 -> requireNotNull((captured as TerminationServiceUseCaseImpl).customization.loadInsurerCustomization())
            5 -> requireNotNull((captured as GetAutoPosterDataUseCase).customization.loadInsurerCustomization())
            else -> throw NullPointerException()
        }
    }

}
