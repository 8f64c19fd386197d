/*
 * Sealed set of inputs for the QR scan screen. Only CheckScanResult carries data, the scanned
 * BarcodeResult; the rest are singleton objects.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content

import com.journeyapps.barcodescanner.BarcodeResult

sealed class ScanQRcodeContentAction {

	object CheckCameraPermission : ScanQRcodeContentAction()
	data class CheckScanResult(val barcodeResult: BarcodeResult): ScanQRcodeContentAction()
	object GoBack : ScanQRcodeContentAction()
	object OpenInfos : ScanQRcodeContentAction()
	object OpenPermissionSettings : ScanQRcodeContentAction()

}
