/*
 * Registers CreateBonusActivitiesPagerUseCase under its own class and creates it without reading
 * the scope, because the class has no constructor parameters.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.internal.InstanceFactory;

public final class CreateBonusActivitiesPagerUseCaseMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        return CreateBonusActivitiesPagerUseCase.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        return new CreateBonusActivitiesPagerUseCase();
    }
}
