package de.torvonia.ma.abp.qrcodescanner.ui.mapping;

import de.torvonia.ma.abp.qrcodescanner.ui.R;

import io.reactivex.exceptions.CompositeException;

/**
 * Maps the backend's error codes of a posted QR proof to the message shown on the scanner.
 */
public class QrCodeBackendErrorMapUseCase {

    /**
     * A composite error is matched by its first inner message; a message without a known code gives
     * an "unexpected error code" Throwable. A Throwable without message throws IllegalArgumentException.
     */
    public Throwable map(Throwable error) {
        if (error.getMessage() == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        String message = error.getMessage();
        if (error instanceof CompositeException) {
            Throwable first = ((CompositeException) error).getExceptions().isEmpty() ? null : ((CompositeException) error).getExceptions().get(0);
            if (first != null && first.getMessage() != null) {
                message = first.getMessage();
            }
        }
        if (message.contains("FACH-/GKV/OG42_MC-124")) {
            return new QrCodeBackendValidationError(R.string.qrscan_wrong_aok_error_message);
        } else if (message.contains("FACH-/GKV/OG42_MC-125")) {
            return new QrCodeBackendValidationError(R.string.qrscan_qrocde_validation_error_message);
        } else if (message.contains("FACH-/GKV/OG42_MC-126")) {
            return new QrCodeBackendValidationError(R.string.qrscan_qrcode_deactivated_error_message);
        } else if (message.contains("FACH-/GKV/OG42_MC-117")) {
            return new QrCodeBackendValidationError(R.string.qrscan_scanner_activity_already_submited);
        } else if (message.contains("FACH-/GKV/OG42_MC-127")) {
            return new QrCodeBackendValidationError(R.string.error_failure_dialog_message);
        }
        return new Throwable("unexpected error code");
    }
}
