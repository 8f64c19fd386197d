/*
 * Abstract view model for the permission-missing screen; onAction maps each view action to a
 * Completable.
 */
package de.torvonia.ma.abp.selrira.ui.permissionmissing;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class PermissionMissingViewModel extends ViewModel {
    public abstract Completable onAction(PermissionMissingViewAction action);
}
