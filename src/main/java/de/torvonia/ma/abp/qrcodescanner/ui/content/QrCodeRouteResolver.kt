/*
 * Maps QrCodeModule screens to fragment routes. A caller checks isResolverFor, then calls resolve,
 * which pairs each supported screen with a lambda that builds its fragment when invoked.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content

import de.torvonia.ma.abp.app.navigation.newnavigation.QrCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.qrcodescanner.ui.moreinfo.ScanQRcodeMoreInfoFragment

class QrCodeRouteResolver : ModuleRouteResolver {

	override fun isResolverFor(screen: Screen) =
		screen is QrCodeModule

	override fun resolve(screen: Screen): ResolvedRoute<*> {
		// Throws IllegalArgumentException for any screen outside QrCodeModule. QrCodeModule
		// subtypes without a case here reach the else branch and also throw.
		require(screen is QrCodeModule)
		val fragmentCreator = when (screen) {
			is QrCodeModule.QrCodeContent -> { ResolvedRoute.FragmentRoute(screen) { ScanQRcodeContentFragment() } }
			is QrCodeModule.QrCodeMoreInfo -> { ResolvedRoute.FragmentRoute(screen) { ScanQRcodeMoreInfoFragment() } }
			else -> throw IllegalArgumentException("Not implemented")
		}
		return fragmentCreator
	}

}
