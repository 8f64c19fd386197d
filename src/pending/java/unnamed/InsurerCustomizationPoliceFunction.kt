/*
 * Maps an InsurerCustomization to the result of policeRepository.getPolice for its tarifId. The
 * repository comes from the use case that the variant selects. Variant 2 passes one flag, variant
 * 1 passes two false flags, and variant 0 derives its flags from the network state. Input and
 * output are typed Any, so a wrong input type fails only at the cast inside apply.
 */
package unnamed

import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.plansignup.CheckPoliceUseCaseImpl
import de.torvonia.ma.abp.plansignup.questionnaire.CreateQuestionnaireScreenUseCase
import de.torvonia.ma.abp.servicetermination.TerminationServiceUseCaseImpl

import io.reactivex.functions.Function

// Loads the Police for the tarif of the insurer customization.
class InsurerCustomizationPoliceFunction(
    @JvmField val variant: Int,
    @JvmField val target: Any
) : Function<Any, Any> {

    override fun apply(obj: Any): Any {
        val i = variant
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Variants other than 0, 1 and 2 throw when apply runs.
                    throw NullPointerException()
                }
                return (target as TerminationServiceUseCaseImpl).policeRepository.getPolice((obj as InsurerCustomization).tarifId, true)
            }
            return (target as CreateQuestionnaireScreenUseCase).policeRepository.getPolice((obj as InsurerCustomization).tarifId, false, false)
        }
        val checkPoliceUseCaseImpl = target as CheckPoliceUseCaseImpl
        // The state is read once, so the invalidation and both flags agree. For example, true
        // invalidates the Police cache and passes true, false, true, while false keeps the cache
        // and passes false, false, false.
        val determineCurrentState = checkPoliceUseCaseImpl.networkManager.determineCurrentState()
        // When online, the cached Police is dropped and the server is asked first.
        if (determineCurrentState) {
            // Runs before getPolice, so the invalidation is already in place when the lookup
            // starts.
            checkPoliceUseCaseImpl.cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
        }
        return checkPoliceUseCaseImpl.policeRepository.getPolice(
            (obj as InsurerCustomization).tarifId,
            determineCurrentState,
            false,
            determineCurrentState
        )
    }
}
