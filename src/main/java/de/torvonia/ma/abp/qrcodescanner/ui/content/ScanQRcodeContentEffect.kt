/*
 * Sealed set of outputs the QR scan screen reacts to: starting, stopping and resuming the scanner,
 * dialogs, and an upload indicator.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content

import androidx.annotation.StringRes

sealed class ScanQRcodeContentEffect {

	object CheckPermission : ScanQRcodeContentEffect()
	object ResumeQRCodeScanner : ScanQRcodeContentEffect()
	object ShowPermissionSettingsDialog: ScanQRcodeContentEffect()
	object ShowScanQRcodeInfo : ScanQRcodeContentEffect()
	object ShowUploadIndicator : ScanQRcodeContentEffect()
	/**
	 * Holds a string resource ID, not text, so the receiver resolves the message.
	 */
	data class ShowValidationError(@StringRes val errorText: Int) : ScanQRcodeContentEffect()
	object StartScan : ScanQRcodeContentEffect()
	object StopScan : ScanQRcodeContentEffect()

}
