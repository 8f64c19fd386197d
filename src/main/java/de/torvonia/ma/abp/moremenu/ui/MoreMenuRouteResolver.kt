/*
 * Maps each screen of the more-menu module to a fragment route. A caller can first ask
 * isResolverFor whether a screen belongs to this module and then call resolve. resolve wraps that
 * screen in a FragmentRoute whose lambda builds the matching fragment.
 */
package de.torvonia.ma.abp.moremenu.ui

import de.torvonia.ma.abp.app.navigation.newnavigation.MoreMenuModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdContainerFragment
import de.torvonia.ma.abp.moremenu.ui.contact.ContactFragment
import de.torvonia.ma.abp.moremenu.ui.licenses.LicensesFragment
import de.torvonia.ma.abp.moremenu.ui.reportbarrier.ReportBarrierFragment

class MoreMenuRouteResolver : ModuleRouteResolver {

    /**
     * Returns true for any subtype of MoreMenuModule and false for screens of other modules.
     */
    override fun isResolverFor(screen: Screen) = screen is MoreMenuModule

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // Throws IllegalArgumentException for a screen outside MoreMenuModule, so only pass
        // screens for which isResolverFor is true. The check also smart-casts screen for the when
        // below.
        require(screen is MoreMenuModule)
        // The when has no else branch, so adding a screen type to MoreMenuModule needs a branch
        // here before this compiles.
        return when (screen) {
            is MoreMenuModule.MoreMenuScreen -> ResolvedRoute.FragmentRoute<MoreMenuModule.MoreMenuScreen>(screen) {
                // The fragment is built only when the lambda runs, so each call yields a new
                // instance.
                MoreMenuContainerFragment()
            }
            is MoreMenuModule.ChangeTaxIDScreen -> ResolvedRoute.FragmentRoute<MoreMenuModule.ChangeTaxIDScreen>(screen) {
                ChangeTaxIdContainerFragment()
            }
            is MoreMenuModule.ContactScreen -> ResolvedRoute.FragmentRoute<MoreMenuModule.ContactScreen>(screen) {
                ContactFragment()
            }
            is MoreMenuModule.LicensesScreen -> ResolvedRoute.FragmentRoute<MoreMenuModule.LicensesScreen>(screen) {
                LicensesFragment()
            }
            is MoreMenuModule.ReportBarrierScreen -> ResolvedRoute.FragmentRoute<MoreMenuModule.ReportBarrierScreen>(screen) {
                ReportBarrierFragment()
            }
        }
    }
}
