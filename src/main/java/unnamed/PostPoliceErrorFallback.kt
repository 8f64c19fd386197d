/*
 * Supplies error fallbacks for RxJava Completables, chosen by id. Id 0 runs a captured action and
 * then re-emits the error. Id 1 recovers from one backend code by reloading police data. Id 2 maps
 * QR scan backend codes to on-screen messages and restarts scanning. Id 3 logs the error and
 * completes normally, and any other id throws.
 */
package unnamed

import de.torvonia.ma.abp.plansignup.PostPoliceFunction
import de.torvonia.ma.abp.qrcodescanner.ui.R
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelImpl
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.QrCodeBackendValidationError
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.DefaultFitnessTrackerManager
import de.torvonia.ma.abp.tracker.garlerex.GarlerexFitnessTracker

import io.reactivex.Completable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableFromSingle

import timber.log.Timber

class PostPoliceErrorFallback(val id: Int, val captured: Any?) : Function<Throwable, Completable> {
   override fun apply(t: Throwable): Completable = when(id) {
      0-> 
			(captured as () -> Completable)().andThen(Completable.error(t))
      1-> {
         // A throwable without a message fails here with IllegalArgumentException.
         val message: String = requireNotNull(t.message)
         val completable: Completable
         if (message.contains("/GKV/OG42_MC-120")) {
            val planSignUpUseCase = (captured as PostPoliceFunction).useCase
            // The police record for the current tariff id is fetched and its value dropped, so the
            // fallback completes once that request succeeds.
            completable = CompletableFromSingle(planSignUpUseCase.policeRepository.getPolice(planSignUpUseCase.getTarifId()))
         } else {
            completable = Completable.error(t)
         }
         completable
      }
      2-> 
			run {
         var message: String = requireNotNull(t.message)
         if (t is CompositeException) {
            // A composite error is classified by its first inner error's message, or by its own
            // message when that is null.
            val firstError: Throwable? = t.exceptions.firstOrNull()
            message = firstError?.message ?: t.message!!
         }

         val mappedError: Throwable
         // Codes are checked in order and the first one found decides; for example, a message
         // containing MC-125 maps to the validation error text.
         if (message.contains("FACH-/GKV/OG42_MC-124")) {
            mappedError = QrCodeBackendValidationError(R.string.qrscan_wrong_aok_error_message)
         } else if (message.contains("FACH-/GKV/OG42_MC-125")) {
            mappedError = QrCodeBackendValidationError(R.string.qrscan_qrocde_validation_error_message)
         } else if (message.contains("FACH-/GKV/OG42_MC-126")) {
            mappedError = QrCodeBackendValidationError(R.string.qrscan_qrcode_deactivated_error_message)
         } else if (message.contains("FACH-/GKV/OG42_MC-117")) {
            mappedError = QrCodeBackendValidationError(R.string.qrscan_scanner_activity_already_submited)
         } else if (message.contains("FACH-/GKV/OG42_MC-127")) {
            mappedError = QrCodeBackendValidationError(R.string.error_failure_dialog_message)
         } else {
            mappedError = Throwable("unexpected error code")
         }

         val viewModel: ScanQRcodeContentViewModelImpl = captured as ScanQRcodeContentViewModelImpl
         // Unmatched codes show the generic unknown error text, and scanning restarts after either
         // message.
         if (mappedError is QrCodeBackendValidationError) {
            viewModel.showInvalidCodeError(mappedError.messageRes).andThen(viewModel.startScan())
         } else {
            viewModel.showInvalidCodeError(R.string.d_unknown_error_message).andThen(viewModel.startScan())
         }
      }
      3->
			run {
         // Resolves the tracker first; fails if none is available
         (captured as DefaultFitnessTrackerManager).fitnessTracker.value
         Timber.e(t, "error while disconnecting tracker %s; ignoring", FitnessTrackerId.values().toList())
         // Replacing the error with an empty Completable lets the chain complete normally.
         CompletableEmpty.INSTANCE
      }
      else -> 
			throw NullPointerException()
   }
}
