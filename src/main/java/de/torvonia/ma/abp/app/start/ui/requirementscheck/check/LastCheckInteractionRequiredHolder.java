/*
 * Mutable flag object with value equality: equals and hashCode depend only on
 * interactionWasRequired.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

/**
 * Holds whether the last check required user interaction.
 *
 */
public class LastCheckInteractionRequiredHolder {
  /**
   * Starts true, so a fresh holder reports that interaction was required until the flag is set to
   * false.
   */
  public boolean interactionWasRequired = true;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LastCheckInteractionRequiredHolder)) {
      return false;
    }
    LastCheckInteractionRequiredHolder holder = (LastCheckInteractionRequiredHolder) o;
    return interactionWasRequired == holder.interactionWasRequired;
  }

  @Override
  public int hashCode() {
    // Returns 1 for true and 0 for false, which is consistent with equals; the value changes
    // whenever the public field is written.
    return interactionWasRequired ? 1 : 0;
  }

  @Override
  public String toString() {
    return "LastCheckInteractionRequiredHolder(interactionWasRequired=" + interactionWasRequired + ")";
  }
}
