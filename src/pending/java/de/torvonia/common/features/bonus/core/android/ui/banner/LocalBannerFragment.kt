/*
 * Banner host fragment keyed local-banner-state that re-renders whenever the injected backstack
 * reports a completed state change. It adds itself to the backstack core's listener set once its
 * view is created and removes itself before the view is destroyed, so callbacks only arrive while
 * a view exists.
 */
package de.torvonia.common.features.bonus.core.android.ui.banner

import android.os.Bundle
import android.view.View

import bannerhost.BannerHostFragment
import bannerhost.StackChangeCompleted

import d0.b_2

import ke.l_2
import ke.m_2

import org.koin.android.ext.android.inject

class LocalBannerFragment : BannerHostFragment(), l_2 {

    private val backstack: m_2 by inject()

    override fun stateKey(): String = "local-banner-state"

    override fun i(stateChange: b_2) {
        render(currentState().reduce(StackChangeCompleted), false)
    }

    /**
     * Removal comes before super.onDestroyView, mirroring onViewCreated, where registration
     * follows super.
     */
    override fun onDestroyView() {
        val stack = backstack
        stack.c("A backstack must be set up before a state change completion listener is removed from it.")
        val core = stack.i
        core.a()
        core.j.remove(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stack = backstack
        stack.c("A backstack must be set up before a state change completion listener is added to it.")
        val core = stack.i
        core.a()
        core.j.add(this)
    }
}
