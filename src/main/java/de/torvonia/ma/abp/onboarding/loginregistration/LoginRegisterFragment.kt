/*
 * Shows a tabbed screen with login and registration pages in a ViewPager2, with tab titles
 * supplied by a TabLayoutMediator. The pager adapter and the mediator are created in onViewCreated
 * and released in onDestroyView, so the view can be rebuilt without keeping old pages attached.
 */
package de.torvonia.ma.abp.onboarding.loginregistration

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.onboarding.ui.R

class LoginRegisterFragment : RedesignBaseFragment(R.layout.onb_fragment_lr_login_register) {

    companion object {
        /**
         * Indexed by pager position, so this order must match the positions in
         * LoginRegisterFragmentStateAdapter.createFragment.
         */
        val TAB_TITLES = arrayOf(
            R.string.log_register_title,
            R.string.reg_register_title
        )
    }

    lateinit var tabLayoutMediator: TabLayoutMediator

    override val chromeConfig: ChromeConfiguration
        get() {
            // requireArguments throws if no arguments were set, and a missing flag reads as false.
            val inOnboardingFlow = requireArguments().getBoolean("IN_ONBOARDING_FLOW_ARG")
            return ChromeConfiguration(
                true,
                true,
                getString(R.string.auth_navigation_title),
                inOnboardingFlow,
                OnboardingProgress.LOGIN_REGISTER_SCREEN
            )
        }

    override fun onDestroyView() {
        // Both steps run before super.onDestroyView, while requireView still returns the view;
        // clearing the adapter releases the one set in onViewCreated.
        tabLayoutMediator.detach()
        requireView().findViewById<ViewPager2>(R.id.onb_lr_view_pager).adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ViewPager2>(R.id.onb_lr_view_pager).adapter =
            LoginRegisterFragmentStateAdapter(this)

        tabLayoutMediator = TabLayoutMediator(
            requireView().findViewById(R.id.onb_lr_tabs),
            requireView().findViewById(R.id.onb_lr_view_pager)
        ) { tab, position ->
            tab.text = getString(TAB_TITLES[position])
        }
        tabLayoutMediator.attach()
    }
}
