/*
 * Immutable pair of flags for one day: whether it passed validation and whether its data was
 * entered by hand, with value-based equals and hashCode.
 */
package de.torvonia.ma.abp.tracker.common.model;

public final class ProofedDay {
   public final boolean isValid;
   public final boolean manuallyEntered;

   public ProofedDay(boolean isValid, boolean manuallyEntered) {
      this.isValid = isValid;
      this.manuallyEntered = manuallyEntered;
   }

   public String toString() {
      return "ProofedDay(isValid=" + this.isValid + ", manuallyEntered=" + this.manuallyEntered + ")";
   }

   public int hashCode() {
      // valid*31 + manual gives 0, 1, 31 or 32, one distinct hash for each of the four flag
      // combinations.
      int valid = this.isValid ? 1 : 0;
      int result = valid * 31;
      int manual = this.manuallyEntered ? 1 : 0;
      return result + manual;
   }

   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof ProofedDay) {
            ProofedDay other = (ProofedDay)o;
            if (this.isValid != other.isValid || this.manuallyEntered != other.manuallyEntered) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }
}
