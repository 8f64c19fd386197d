/*
 * Gives dialog fragments a Magnet scope, built lazily by ScopeModel.setup on the first read of
 * scope.
 */
package de.torvonia.ma.abp.core.android.ui

import androidx.fragment.app.DialogFragment

import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import kotlin.lazy

import magnet.Scope

open class BaseMagnetDialogFragment : DialogFragment(),ScopeOwner {

    private val scopeModel by lazy {
        // The same "fragment" limit is passed as for the bottom sheet base.
        ScopeModel.setup(this, arrayOf("fragment"))
    }
    override val scope: Scope
        get() = scopeModel.scope

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
