/*
 * Result of checking a scanned code: invalid, or valid with its payload.
 */
package de.torvonia.ma.abp.qrcodescanner

sealed class QRCodeValidationResult {
    object InvalidQRCode : QRCodeValidationResult()
    data class ValidQRCode(val payload: Payload) : QRCodeValidationResult()
}
