/*
 * Turns the report-barrier screen's actions into Completables for the caller to subscribe to. A
 * form click navigates to a web view showing the contact form URL from the root configuration.
 * Initialize reads the accessibility contact data into a ReportBarrierViewState and pushes it into
 * stateSubject. Being a BehaviorSubject, stateSubject replays the latest state to any later
 * subscriber.
 */
package de.torvonia.ma.abp.moremenu.ui.reportbarrier

import android.content.res.Resources
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.WebViewScreen
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.moremenu.ui.R
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

/**
 * stateSubject is public so that the fragment can observe it directly.
 */
class DefaultReportBarrierViewModel(
    val stateSubject: BehaviorSubject<ReportBarrierViewState>,
    private val customization: Customization,
    private val navigatorBackstack: ABPNavigatorBackstack,
    private val resources: Resources
) : ReportBarrierViewModel() {

    override fun onAction(action: ReportBarrierViewAction): Completable {
        return when (action) {
            ReportBarrierViewAction.OnReportBarrierFormClicked -> {
                // The WebViewScreen argument, with its requireNotNull on the contact form URL, is
                // built when onAction is called rather than on subscription, so a missing URL
                // throws IllegalArgumentException straight to the caller.
                navigatorBackstack
                    .goTo(
                        WebViewScreen(
                            fileName = requireNotNull(
                                customization.loadRootConfiguration()
                                    ?.accessibility
                                    ?.contactFormUrl
                            ),
                            actionBarTitle = resources.getString(R.string.more_barrier_title),
                            showBottomNavBar = true,
                            bottomNavBarTab = Tab.MORE
                        )
                    )
            }
            // fromAction defers loading the configuration until subscription, so it runs on the
            // subscriber's scheduler. A missing accessibility section or contact name surfaces as onError.
            ReportBarrierViewAction.Initialize -> Completable.fromAction {
                val accessibility = requireNotNull(customization.loadRootConfiguration()?.accessibility)

                // With contactStreet "Main St 1" and contactZip "12345 Town", insurerAddress
                // becomes "Main St 1\n12345 Town", which renders as two lines.
                ReportBarrierViewState(
                    insurerName = requireNotNull(accessibility.contactName),
                    insurerAddress = "${accessibility.contactStreet}\n${accessibility.contactZip}"
                ).also(stateSubject::onNext)
            }
        }
    }
}
