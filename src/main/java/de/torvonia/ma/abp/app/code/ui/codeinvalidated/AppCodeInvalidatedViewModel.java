package de.torvonia.ma.abp.app.code.ui.codeinvalidated;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members; the factory registers its implementation under this type.
 */
public abstract class AppCodeInvalidatedViewModel extends ViewModel {
}
