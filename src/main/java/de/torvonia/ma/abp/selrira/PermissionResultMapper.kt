package de.torvonia.ma.abp.selrira

import de.torvonia.ma.abp.selrira.model.SelriraAction
import de.torvonia.ma.abp.selrira.model.SelriraStartReason

import io.reactivex.functions.Function

internal object PermissionResultMapper : Function<Boolean, SelriraAction> {

    /**
     * A granted permission needs no Selrira flow, and a denied one starts it as PERMISSION_MISSING.
     */
    override fun apply(hasPermission: Boolean): SelriraAction = if (hasPermission) {
        SelriraAction.Skip
    } else {
        SelriraAction.Start(SelriraStartReason.PERMISSION_MISSING)
    }

}
