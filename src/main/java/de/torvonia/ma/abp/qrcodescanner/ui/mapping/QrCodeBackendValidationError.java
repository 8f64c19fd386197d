/*
 * Throwable carrying the string resource id QrCodeBackendErrorMapUseCase returns for known backend
 * error codes.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.mapping;

public final class QrCodeBackendValidationError extends Throwable {
    public final int messageRes;

    public QrCodeBackendValidationError(int messageRes) {
        this.messageRes = messageRes;
    }
}
