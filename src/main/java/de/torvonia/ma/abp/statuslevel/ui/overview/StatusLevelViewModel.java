package de.torvonia.ma.abp.statuslevel.ui.overview;

import androidx.lifecycle.ViewModel;

/**
 * This is the binding type. StatusLevelViewModelImplMagnetFactory registers its implementation
 * under this class.
 */
public abstract class StatusLevelViewModel extends ViewModel {
}
