/*
 * Magnet factory that creates a fresh Boolean BehaviorSubject for each create call.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class ScanQRcodeContentViewModelKtProvideBannerBusyPublisherMagnetFactory() : InstanceFactory<Any>() {
	override fun create(scope: Scope): Any {
		// Starts at false, so each subscriber receives false at once until another value is
		// pushed.
		val busyBehaviorSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
		return busyBehaviorSubject
	}

	override fun getLimit(): String {
		return "activity"
	}
}
