/*
 * Actions the container fragment sends to its view model: sheet slide offsets and requests to save
 * or restore instance state.
 */
package de.torvonia.ma.abp.qrcodepartner.ui

import android.os.Bundle

sealed class PartnerContainerAction {

    data class UpdateSheetState(val slideOffset: Float) : PartnerContainerAction()

    data class RestoreInstanceState(val instanceState: PartnerScreenInstanceState) : PartnerContainerAction()
    data class SaveInstanceState(val outBundle: Bundle) : PartnerContainerAction()

}
