/*
 * Supplies the two pages of the login and registration pager, creating a new fragment for each
 * position on demand.
 */
package de.torvonia.ma.abp.onboarding.loginregistration

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginFragment
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterFragment

class LoginRegisterFragmentStateAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must stay in step with the cases below and with LoginRegisterFragment.TAB_TITLES; any other
     * position throws.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> LoginFragment()
            1 -> RegisterFragment()
            else -> throw IllegalArgumentException(position.toString())
        }
}
