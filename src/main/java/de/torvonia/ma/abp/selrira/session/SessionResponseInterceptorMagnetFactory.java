/*
 * Builds a SessionResponseInterceptor from the same two dependencies the initial interceptor
 * takes. Resolving CreateSessionIdUseCase also resolves the OTP use case and session repository
 * behind it.
 */
package de.torvonia.ma.abp.selrira.session;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class SessionResponseInterceptorMagnetFactory extends InstanceFactory {

	@Override
	public Object create(final Scope scope) {
		CreateSessionIdUseCase createSessionIdUseCase = ((MagnetScope) scope).getSingle(CreateSessionIdUseCase.class, "");
		SessionIdHolder sessionIdHolder = ((MagnetScope) scope).getSingle(SessionIdHolder.class, "");

		return new SessionResponseInterceptor(createSessionIdUseCase, sessionIdHolder);
	}
}
