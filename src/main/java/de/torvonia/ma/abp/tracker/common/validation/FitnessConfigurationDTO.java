/*
 * Holds five public, mutable limits: a daily step minimum, a per-activity calorie minimum with its
 * time limit, and a heart-rate minimum with its time limit. Equality, hashing and the string form
 * all compare or print every field, so two instances with the same five numbers count as equal.
 */
package de.torvonia.ma.abp.tracker.common.validation;

public final class FitnessConfigurationDTO {

    public int stepsPerDayMinLimit;
    public int caloriesPerActivityMinLimit;
    public long caloriesTimeLimit;
    public int bpmMinLimit;
    public long bpmTimeLimit;

    public FitnessConfigurationDTO(int stepsPerDayMinLimit, int caloriesPerActivityMinLimit, long caloriesTimeLimit, int bpmMinLimit, long bpmTimeLimit) {
        this.stepsPerDayMinLimit = stepsPerDayMinLimit;
        this.caloriesPerActivityMinLimit = caloriesPerActivityMinLimit;
        this.caloriesTimeLimit = caloriesTimeLimit;
        this.bpmMinLimit = bpmMinLimit;
        this.bpmTimeLimit = bpmTimeLimit;
    }

    /**
     * A same-reference check returns true first; otherwise the argument must be this type and
     * match on all five fields. A null argument fails instanceof and returns false.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FitnessConfigurationDTO) {
                FitnessConfigurationDTO dto = (FitnessConfigurationDTO)o;
                if (this.stepsPerDayMinLimit == dto.stepsPerDayMinLimit && this.caloriesPerActivityMinLimit == dto.caloriesPerActivityMinLimit && this.caloriesTimeLimit == dto.caloriesTimeLimit && this.bpmMinLimit == dto.bpmMinLimit && this.bpmTimeLimit == dto.bpmTimeLimit) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and int overflow simply wraps.
     * Long.hashCode mixes both halves of each long. For example, steps 1 with every other field 0
     * gives 31, 961, 29791, then 923521.
     */
    public int hashCode() {
        int result = this.stepsPerDayMinLimit * 31 + this.caloriesPerActivityMinLimit;
        result = result * 31 + Long.hashCode(this.caloriesTimeLimit);
        result = result * 31 + this.bpmMinLimit;
        result = result * 31 + Long.hashCode(this.bpmTimeLimit);
        return result;
    }

    public String toString() {
        return "FitnessConfigurationDTO(stepsPerDayMinLimit=" + this.stepsPerDayMinLimit + ", caloriesPerActivityMinLimit=" + this.caloriesPerActivityMinLimit + ", caloriesTimeLimit=" + this.caloriesTimeLimit + ", bpmMinLimit=" + this.bpmMinLimit + ", bpmTimeLimit=" + this.bpmTimeLimit + ")";
    }


}
