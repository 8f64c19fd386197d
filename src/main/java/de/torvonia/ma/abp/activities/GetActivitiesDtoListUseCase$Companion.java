/*
 * Holds the fallback values for activities without a category, built once when the class loads and
 * reached through the Companion field of GetActivitiesDtoListUseCase.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.odata.model.collection.Massnahmenkategorie;

/**
 * Standardwerte für Aktivitäten ohne zugeordnete Kategorie.
 */
public final class GetActivitiesDtoListUseCase$Companion {
    /**
     * Single shared instance; the interface's Companion constant points here.
     */
    public static final GetActivitiesDtoListUseCase$Companion $$INSTANCE = new GetActivitiesDtoListUseCase$Companion();
    public static final Massnahmenkategorie defaultSportCategory;
    public static final ActivityCategory defaultActivityCategory;

    static {
        Massnahmenkategorie massnahmenkategorie = new Massnahmenkategorie();
        // The image id is the enum constant's name, so renaming ActivityCategory.sport changes it.
        massnahmenkategorie.setBildID(ActivityCategory.sport.name());
        massnahmenkategorie.setName("Sport");
        defaultSportCategory = massnahmenkategorie;
        defaultActivityCategory = ActivityCategory.undefined;
    }
}
