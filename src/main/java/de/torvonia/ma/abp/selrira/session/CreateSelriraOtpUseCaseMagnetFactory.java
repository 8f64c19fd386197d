package de.torvonia.ma.abp.selrira.session;

import de.torvonia.common.selrira.SelriraManagerInterface;
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase;
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseImpl;
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository;
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class CreateSelriraOtpUseCaseMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return CreateSelriraOtpUseCase.class;
	}

	@Override
	public Object create(final Scope scope) {
		// Dependencies are resolved in constructor order; GetCurrentLoginUseCase and
		// SelriraPinRepository come from their own factories in this module.
		SelriraManagerInterface selriraManagerInterface = ((MagnetScope) scope).getSingle(SelriraManagerInterface.class, "");
		SelriraPinRepository selriraPinRepository = ((MagnetScope) scope).getSingle(SelriraPinRepository.class, "");
		GetCurrentLoginUseCase getCurrentLoginUseCase = ((MagnetScope) scope).getSingle(GetCurrentLoginUseCase.class, "");
		// The concrete UpdateSelriraLockedStateUseCaseImpl is requested, not an interface, so it
		// must be registered under that implementation type.
		UpdateSelriraLockedStateUseCaseImpl updateSelriraLockedStateUseCaseImpl = ((MagnetScope) scope).getSingle(UpdateSelriraLockedStateUseCaseImpl.class, "");
		SelriraPreferences selriraPreferences = ((MagnetScope) scope).getSingle(SelriraPreferences.class, "");

		return new CreateSelriraOtpUseCase(selriraManagerInterface, selriraPinRepository, getCurrentLoginUseCase, updateSelriraLockedStateUseCaseImpl, selriraPreferences);
	}
}
