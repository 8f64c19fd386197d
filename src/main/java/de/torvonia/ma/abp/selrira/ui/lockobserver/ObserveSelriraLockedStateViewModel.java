package de.torvonia.ma.abp.selrira.ui.lockobserver;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members; its factory builds ObserveSelriraLockedStateViewModelImpl.
 */
public abstract class ObserveSelriraLockedStateViewModel extends ViewModel {
}
