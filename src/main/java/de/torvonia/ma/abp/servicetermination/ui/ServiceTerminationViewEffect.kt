/*
 * Plain class grouping popup effects: offline, or an error carrying a numeric code.
 */
package de.torvonia.ma.abp.servicetermination.ui

class ServiceTerminationViewEffect {
    sealed class PopupType {
        object Offline : PopupType()
        data class Error(val errorCode: Int) : PopupType()
    }

    data class ShowPopup(val popupType: PopupType)
}
