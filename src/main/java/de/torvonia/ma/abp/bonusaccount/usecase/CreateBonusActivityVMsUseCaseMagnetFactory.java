/*
 * Builds CreateBonusActivityVMsUseCase for Magnet from the activity-category lookup, the
 * points-or-amount formatter and a DateTimeFormatter. It registers the result under its own class,
 * and CreateBonusActivitiesDataSourceUseCaseMagnetFactory requests it by that class.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.internal.InstanceFactory;

public final class CreateBonusActivityVMsUseCaseMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        return CreateBonusActivityVMsUseCase.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.activities.GetActivityCategoryUseCase getActivityCategoryUseCase0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.activities.GetActivityCategoryUseCase.class, "");
        final de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase formatPointsOrAmountUseCase0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase.class, "");
        // The GERMAN_DATE_ONLY_FORMATTER classifier picks one of possibly several
        // DateTimeFormatter bindings, so dates in the produced view models follow that formatter's
        // pattern.
        final java.time.format.DateTimeFormatter dateTimeFormatter0 = ((magnet.internal.MagnetScope) (scope)).getSingle(java.time.format.DateTimeFormatter.class, "GERMAN_DATE_ONLY_FORMATTER");
        return new CreateBonusActivityVMsUseCase(getActivityCategoryUseCase0, formatPointsOrAmountUseCase0, dateTimeFormatter0);
    }
}
