/*
 * Maps a tariff ID to a police lookup on the repository of one of five owner types, chosen by the
 * constructor index. The result is whatever that repository call returns, typed as Any.
 */
package unnamed

import de.torvonia.ma.abp.activities.GenerateAttestationUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.usecase.CreateUIContentUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCase
import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnectorImpl

import io.reactivex.functions.Function

class PoliceLookupFunction<T, R>(val armIndex: Int, val captured: Any?) : Function<String, Any> {
    @Throws(Exception::class)
    override fun apply(tarifID: String): Any {
        // Any index outside 0 to 5 throws NullPointerException.
        return when (armIndex) {
            0 -> (captured as GenerateAttestationUseCaseImpl).policeRepository.getPolice(tarifID)
            // Indexes 1, 2 and 5 ask for the cached version first; indexes 1 and 2 make the same
            // call.
            1 -> (captured as PayoutAmountViewModelImpl).policeRepository.getPolicePreferringCachedVersion(tarifID)
            2 -> (captured as PayoutAmountViewModelImpl).policeRepository.getPolicePreferringCachedVersion(tarifID)
            3 -> (captured as CreateUIContentUseCaseImpl).policeRepository.getPolice(tarifID)
            // Only index 4 passes true as a second argument to getPolice.
            4 -> (captured as GetPayoutPossibleUseCase).policeRepository.getPolice(tarifID, true)
            5 -> (captured as GarlerexCoreConnectorImpl).policeRepository.getPolicePreferringCachedVersion(tarifID)
            else -> throw NullPointerException()
        }
    }

}
