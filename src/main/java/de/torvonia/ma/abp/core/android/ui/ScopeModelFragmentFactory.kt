/*
 * Builds a fragment's ScopeModel for any requested modelClass; its parent scope is the parent
 * fragment's when that fragment is a ScopeOwner, otherwise the activity's, cast to ScopeOwner.
 */
package de.torvonia.ma.abp.core.android.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner

class ScopeModelFragmentFactory(
    private val fragment: Fragment,
    private val scopeLimits: Array<String>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ScopeModel(fragment.parentFragment as? ScopeOwner ?: fragment.requireActivity() as ScopeOwner, scopeLimits) as T
    }
}
