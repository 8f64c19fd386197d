/*
 * Pairs the requested permission names with the PermissionResult reported after a permission
 * request.
 */
package de.torvonia.ma.abp.core.android.ui.permissions

data class PermissionTypeResult(val types: List<String>, val permissionResult: PermissionResult)
