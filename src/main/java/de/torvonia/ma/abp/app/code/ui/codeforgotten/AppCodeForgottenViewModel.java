package de.torvonia.ma.abp.app.code.ui.codeforgotten;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members and serves as the type the factory registers.
 */
public abstract class AppCodeForgottenViewModel extends ViewModel {
}
