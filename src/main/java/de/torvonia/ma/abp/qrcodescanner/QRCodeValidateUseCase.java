package de.torvonia.ma.abp.qrcodescanner;

/**
 * This is a placeholder that roughly describes the service that encapsulates the QRCode validation logic.
 */
public class QRCodeValidateUseCase {
}
