/*
 * Two location constants, carrying no @Json names, unlike RatingTrigger and UserDecision.
 */
package de.torvonia.ma.abp.ratings;

public enum UserLocation {
    BONUS_KONTO,
    DASHBOARD
}
