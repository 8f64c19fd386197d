/*
 * Builds the activity's ScopeModel for any requested modelClass, parenting it on the Application's
 * scope, which is cast to ScopeOwner, with the single limit "activity".
 */
package de.torvonia.ma.abp.core.android.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner

class ScopeModelActivityFactory(
    private val activity: FragmentActivity
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ScopeModel(activity.application as ScopeOwner, arrayOf("activity")) as T
    }
}
