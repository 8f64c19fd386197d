/*
 * Declares the abstract ViewModel type for the sign-up-valid screen, with no members.
 */
package de.torvonia.ma.abp.plansignup.ui.signupvalid;

import androidx.lifecycle.ViewModel;

public abstract class SignUpValidViewModel extends ViewModel {
}
