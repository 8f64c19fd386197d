/*
 * Gives bottom sheet dialogs a Magnet scope, built lazily by ScopeModel.setup on the first read of
 * scope.
 */
package de.torvonia.ma.abp.core.android.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import kotlin.lazy

import magnet.Scope

open class BaseMagnetBottomSheetDialogFragment : BottomSheetDialogFragment(),ScopeOwner {

    private val scopeModel by lazy {
        // The "fragment" limit is passed, as in the other fragment bases.
        ScopeModel.setup(this, arrayOf("fragment"))
    }
    override val scope: Scope
        get() = scopeModel.scope

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
