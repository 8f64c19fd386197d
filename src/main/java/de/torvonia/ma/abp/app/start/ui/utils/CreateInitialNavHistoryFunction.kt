/*
 * Turns the app-code-set flag into the first navigation History: a single InitScreen whose
 * sub-stack depends on that flag and on the launching intent's data. Without an app code, the
 * sub-stack is the insurer chooser with fade animations. With one, it is the dashboard. When the
 * intent also carries a deep link, the link is stored in the shared SelriraUriHolder and the
 * sub-stack becomes the two activation screens.
 */
package de.torvonia.ma.abp.app.start.ui.utils

import android.content.Intent

import com.zhuinden.simplestack.History

import de.torvonia.ma.abp.app.navigation.TransitionAnimation
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.ChooseInsurerModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule

import io.reactivex.functions.Function

import timber.log.Timber

class CreateInitialNavHistoryFunction(private val impl: NavConfiguratorUseCaseImpl, private val intent: Intent): Function<Any, Any> {
    override fun apply(t: Any): Any {
        // Fails with ClassCastException for any input that is not a Boolean.
        val appCodeSet = t as Boolean
        Timber.tag("NavConfigurator").d("AppCodeSet: $appCodeSet")

        val initialSubStack = if (appCodeSet) {
            val intentData = intent.data

            if (intentData == null)
                listOf(DashboardModule.Dashboard)
            else {
                // The deep link carries a new app code for device activation
                val selriraUriHolder = impl.selriraUriHolder
                // These writes change the holder owned by NavConfiguratorUseCaseImpl, and it keeps
                // them even when the check below throws.
                selriraUriHolder.uri = intentData
                selriraUriHolder.keyIsNew = true

                if (selriraUriHolder.hasNewKey()) {
                    listOf(
                        ActivationModule.CodeSentByEmail,
                        ActivationModule.ActivateDevice
                    )
                } else {
                    throw IllegalStateException("AppCode in DeepLink was invalid")
                }
            }
        } else
            listOf(
                ChooseInsurerModule.ChooseInsurerScreen(
                    TransitionAnimation(
                        enter = android.R.anim.fade_in,
                        exit = android.R.anim.fade_out,
                        popEnter = android.R.anim.fade_in,
                        popExit = android.R.anim.fade_out
                    ),
                    includeHistoryForBackButton = true
                )
            )

        return History.single(
            AppStartModule.InitScreen(
                initialSubStack
            )
        )
    }

}
