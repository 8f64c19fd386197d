/*
 * Immutable value holding one flag for the registration screen; equals, hashCode and toString all
 * depend only on that flag.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.register;

public final class RegisterViewState {
    public final boolean isShowingLoginToMeineAOKApp;

    public RegisterViewState(boolean isShowingLoginToMeineAOKApp) {
        this.isShowingLoginToMeineAOKApp = isShowingLoginToMeineAOKApp;
    }

    public boolean equals(Object it) {
        if (this != it) {
            // Null or any other type fails the instanceof test and yields false.
            return it instanceof RegisterViewState && this.isShowingLoginToMeineAOKApp == ((RegisterViewState) it).isShowingLoginToMeineAOKApp;
        } else {
            return true;
        }
    }

    public int hashCode() {
        boolean showing = this.isShowingLoginToMeineAOKApp;
        // Returns 1 for true and 0 for false, so equal states always share a hash code.
        return showing ? 1 : 0;
    }

    public String toString() {
        return "RegisterViewState(isShowingLoginToMeineAOKApp=" + this.isShowingLoginToMeineAOKApp + ")";
    }
}
