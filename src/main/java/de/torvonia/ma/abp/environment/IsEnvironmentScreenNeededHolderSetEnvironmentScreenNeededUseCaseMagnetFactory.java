package de.torvonia.ma.abp.environment;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class IsEnvironmentScreenNeededHolderSetEnvironmentScreenNeededUseCaseMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return SetEnvironmentScreenNeededUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        return new IsEnvironmentScreenNeededHolder(((MagnetScope) scope).getSingle(BehaviorSubject.class, "IS_ENVIRONMENT_SCREEN_NEEDED"));
    }

    /**
     * One holder serves both use cases.
     */
    public static Class[] SIBLING_TYPES = {
        IsEnvironmentScreenNeededUseCase.class,
        IsEnvironmentScreenNeededHolderIsEnvironmentScreenNeededUseCaseMagnetFactory.class
    };

    @Override
    public Class[] getSiblingTypes() {
        return SIBLING_TYPES;
    }
}
