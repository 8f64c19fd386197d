/*
 * Abstract Android ViewModel type that declares no members beyond those ViewModel provides.
 */
package de.torvonia.ma.abp.selrira.ui.activationfailed;

import androidx.lifecycle.ViewModel;

public abstract class ActivationFailedViewModel extends ViewModel {

}
