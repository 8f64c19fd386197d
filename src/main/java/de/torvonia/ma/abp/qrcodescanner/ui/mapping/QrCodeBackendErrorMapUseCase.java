package de.torvonia.ma.abp.qrcodescanner.ui.mapping;

/**
 * Has no members; consumers only receive an instance.
 */
public class QrCodeBackendErrorMapUseCase {
}
