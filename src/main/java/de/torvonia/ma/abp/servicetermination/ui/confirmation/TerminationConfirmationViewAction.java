/*
 * Groups the actions of the termination confirmation screen. Its one action,
 * ServiceTerminationClicked, is a value type carrying the selected date as a long.
 */
package de.torvonia.ma.abp.servicetermination.ui.confirmation;

public final class TerminationConfirmationViewAction {
 public static final class ServiceTerminationClicked {
  public final long selectedDate;

  public String toString() {
    return "ServiceTerminationClicked(selectedDate=" + this.selectedDate + ")";
  }

  @SuppressWarnings("NullableProblems")
  public int hashCode() {
    // Hashes only selectedDate, the same field equals compares, so equal clicks hash alike.
    return Long.hashCode(this.selectedDate);
  }

  @SuppressWarnings("NullableProblems")
  public boolean equals(Object o) {
    // The same reference gives true. Otherwise the other object must be a
    // ServiceTerminationClicked with an equal selectedDate, and null fails the instanceof check.
    if (this != o) {
      if (o instanceof ServiceTerminationClicked) {
        ServiceTerminationClicked other = (ServiceTerminationClicked)o;
        if (this.selectedDate == other.selectedDate) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public ServiceTerminationClicked(long selectedDate) {
    this.selectedDate = selectedDate;
  }
}
}
