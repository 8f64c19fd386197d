/*
 * Empty marker type; RequestPermissionFragment is registered under it.
 */
package de.torvonia.ma.abp.core.android.ui.permissions;

public interface RequestPermission {
}
