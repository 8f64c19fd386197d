/*
 * Immutable value object holding two string resource ids and two flags for whether the permission
 * explanation shows and whether the request button is enabled. equals, hashCode and toString are
 * written by hand over exactly these four fields, so two states built from the same values compare
 * equal and hash alike.
 */
package de.torvonia.ma.abp.selrira.ui.activationrequest;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public final class ActivationRequestViewState {

    public final @StringRes int title;
    public final @StringRes int description;
    public final boolean isPermissionExplanationVisible;
    public final boolean isRequestButtonEnabled;

    public ActivationRequestViewState(int title,
      int description,
      boolean isPermissionExplanationVisible,
      boolean isRequestButtonEnabled) {

        this.title = title;
        this.description = description;
        this.isPermissionExplanationVisible = isPermissionExplanationVisible;
        this.isRequestButtonEnabled = isRequestButtonEnabled;
    }

    @Override
    public boolean equals(@Nullable Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof ActivationRequestViewState)) {
            return false;
        }

        ActivationRequestViewState viewState = (ActivationRequestViewState) other;

        // Compares the resource ids themselves, not resolved text, so two different ids that
        // resolve to identical strings still count as unequal.
        return  (this.title == viewState.title)
                && (this.description == viewState.description)
                && (this.isPermissionExplanationVisible == viewState.isPermissionExplanationVisible)
                && (this.isRequestButtonEnabled == viewState.isRequestButtonEnabled);
    }

    @Override
    public int hashCode() {

        // Folds the fields in declaration order with multiplier 31, booleans as 1 or 0; for title
        // 1, description 2, true, false the running value goes 1, 33, 1024, then 31744.
        int result = title;
        result = 31 * result + description;
        result = 31 * result + (isPermissionExplanationVisible ? 1 : 0);
        result = 31 * result + (isRequestButtonEnabled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {

        return "ActivationRequestViewState("
                + "title=" + title
                + ", description=" + description
                + ", isPermissionExplanationVisible=" + isPermissionExplanationVisible
                + ", isRequestButtonEnabled=" + isRequestButtonEnabled + ")";
    }
}
