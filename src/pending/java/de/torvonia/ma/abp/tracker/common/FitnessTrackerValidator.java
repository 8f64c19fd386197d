package de.torvonia.ma.abp.tracker.common;

public interface FitnessTrackerValidator {
}
