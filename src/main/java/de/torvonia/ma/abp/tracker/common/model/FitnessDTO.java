/*
 * Mutable value object for one fitness reading: step count, duration, calories, mean heart rate,
 * exercise start and end times, and whether it was entered by hand. equals and hashCode cover all
 * seven fields, so two readings with the same values compare equal.
 */
package de.torvonia.ma.abp.tracker.common.model;

public final class FitnessDTO {
   public boolean isManuallyEnteredData;
   public int steps;
   public long duration;
   public float calorie;
   public float meanHeartRate;
   public long exerciseStartTime;
   public long exerciseEndTime;

   // Each set bit in mask replaces the matching argument with its default value.
   public FitnessDTO(boolean isManuallyEnteredData, int steps, long duration, float calorie, float meanHeartRate, long exerciseStartTime, long exerciseEndTime, int mask) {
      // Bits map in parameter order, 1 through 64; for example mask 6 (2+4) zeroes steps and
      // duration and keeps the rest as passed, and bits above 64 have no effect.
      if ((mask & 1) != 0) {
         isManuallyEnteredData = false;
      }

      if ((mask & 2) != 0) {
         steps = 0;
      }

      if ((mask & 4) != 0) {
         duration = 0L;
      }

      if ((mask & 8) != 0) {
         calorie = 0.0F;
      }

      if ((mask & 16) != 0) {
         meanHeartRate = 0.0F;
      }

      if ((mask & 32) != 0) {
         exerciseStartTime = 0L;
      }

      if ((mask & 64) != 0) {
         exerciseEndTime = 0L;
      }

      // Fields are set only after every mask default is applied.
      this.isManuallyEnteredData = isManuallyEnteredData;
      this.steps = steps;
      this.duration = duration;
      this.calorie = calorie;
      this.meanHeartRate = meanHeartRate;
      this.exerciseStartTime = exerciseStartTime;
      this.exerciseEndTime = exerciseEndTime;
   }

   public String toString() {
      return "FitnessDTO(isManuallyEnteredData=" + this.isManuallyEnteredData + ", steps=" + this.steps + ", duration=" + this.duration + ", calorie=" + this.calorie + ", meanHeartRate=" + this.meanHeartRate + ", exerciseStartTime=" + this.exerciseStartTime + ", exerciseEndTime=" + this.exerciseEndTime + ")";
   }

   public int hashCode() {
      int manual = this.isManuallyEnteredData ? 1 : 0;
      // Standard 31-multiplier fold in field order; for a manual reading with 100 steps the
      // partial result is 1*31+100 = 131 before duration is folded in.
      int result = manual * 31 + this.steps;
      result = result * 31 + Long.hashCode(this.duration);
      // floatToIntBits agrees with the Float.compare used in equals, so NaN values hash alike and
      // 0.0 and -0.0 hash differently, keeping equal objects on equal hashes.
      result = (result * 31 + Float.floatToIntBits(this.calorie)) * 31 + Float.floatToIntBits(this.meanHeartRate);
      result = (result * 31 + Long.hashCode(this.exerciseStartTime)) * 31 + Long.hashCode(this.exerciseEndTime);
      return result;
   }

   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof FitnessDTO) {
            FitnessDTO other = (FitnessDTO)o;
            // Floats go through Float.compare rather than !=, so two NaN readings count as equal.
            if (this.isManuallyEnteredData != other.isManuallyEnteredData || this.steps != other.steps || this.duration != other.duration || Float.compare(this.calorie, other.calorie) != 0 || Float.compare(this.meanHeartRate, other.meanHeartRate) != 0 || this.exerciseStartTime != other.exerciseStartTime || this.exerciseEndTime != other.exerciseEndTime) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }
}
