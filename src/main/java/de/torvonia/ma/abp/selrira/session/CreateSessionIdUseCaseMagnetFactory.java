package de.torvonia.ma.abp.selrira.session;

import de.torvonia.common.selrira.SelriraManagerInterface;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class CreateSessionIdUseCaseMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return CreateSessionIdUseCase.class;
	}

	@Override
	public Object create(final Scope scope) {
		// CreateSelriraOtpUseCase brings its own five scope dependencies, so all of them must be
		// resolvable here too.
		CreateSelriraOtpUseCase createSelriraOtpUseCase = ((MagnetScope) scope).getSingle(CreateSelriraOtpUseCase.class, "");
		SessionRepository sessionRepository = ((MagnetScope) scope).getSingle(SessionRepository.class, "");
		// The OTP use case looks up SelriraManagerInterface as well.
		SelriraManagerInterface selriraManagerInterface = ((MagnetScope) scope).getSingle(SelriraManagerInterface.class, "");

		return new CreateSessionIdUseCase(createSelriraOtpUseCase, sessionRepository, selriraManagerInterface);
	}
}
