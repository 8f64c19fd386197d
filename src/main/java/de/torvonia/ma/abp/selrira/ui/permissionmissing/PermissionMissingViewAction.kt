/*
 * The two actions, with no payload, that the permission-missing view model's onAction handles.
 */
package de.torvonia.ma.abp.selrira.ui.permissionmissing

sealed class PermissionMissingViewAction {
    object CheckPermission : PermissionMissingViewAction()
    object OnOpenSettingsClicked : PermissionMissingViewAction()
}
