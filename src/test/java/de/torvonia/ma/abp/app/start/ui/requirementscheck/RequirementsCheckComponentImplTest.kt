package de.torvonia.ma.abp.app.start.ui.requirementscheck

import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.NavigationCore
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.Check
import de.torvonia.ma.abp.core.rxjava.Optional
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class RequirementsCheckComponentImplTest {

    private class Gate(override val id: ID, val required: Boolean, val prompt: Screen) : Check() {
        var asked = false
        override fun isInteractionRequired() = Single.fromCallable { asked = true; required }
        override fun promptResult(): Single<Pair<Screen, NavDirection?>> = Single.just(prompt to null)
    }

    private fun backstackWith(vararg screens: Screen) = Backstack().apply { core = NavigationCore(screens.toList()) }

    @Test
    fun firstFailingGateInIdOrderIsPromptedAndLaterGatesAreNotAsked() {
        val later = Gate(Check.ID.PLAN_SIGN_UP, true, DashboardModule.Dashboard)
        val appCode = Gate(Check.ID.ENTER_APP_CODE, true, AppCodeModule.EnterAppCodeScreen)
        val splash = Gate(Check.ID.SPLASH_SCREEN, false, AppStartModule.SplashScreen)
        val component = RequirementsCheckComponentImpl(listOf(later, appCode, splash), backstackWith(DashboardModule.Dashboard))

        val prompt = component.getUserPrompt(DashboardModule.Dashboard).blockingGet()

        assertEquals(AppCodeModule.EnterAppCodeScreen, prompt.element()?.first)
        assertFalse(later.asked)
    }

    @Test
    fun promptAlreadyInHistoryOrEqualToTargetIsDropped() {
        val appCode = Gate(Check.ID.ENTER_APP_CODE, true, AppCodeModule.EnterAppCodeScreen)

        val inHistory = RequirementsCheckComponentImpl(listOf(appCode), backstackWith(AppCodeModule.EnterAppCodeScreen))
        assertEquals(Optional.None, inHistory.getUserPrompt(DashboardModule.Dashboard).blockingGet())

        val asTarget = RequirementsCheckComponentImpl(listOf(appCode), backstackWith(DashboardModule.Dashboard))
        assertEquals(Optional.None, asTarget.getUserPrompt(AppCodeModule.EnterAppCodeScreen).blockingGet())
    }
}
