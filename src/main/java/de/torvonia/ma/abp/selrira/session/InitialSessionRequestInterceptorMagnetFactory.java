/*
 * Builds an InitialSessionRequestInterceptor from the scope's CreateSessionIdUseCase and
 * SessionIdHolder. The other session factories request the same holder type, so they work with the
 * session id it carries.
 */
package de.torvonia.ma.abp.selrira.session;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class InitialSessionRequestInterceptorMagnetFactory extends InstanceFactory {

	@Override
	public Object create(final Scope scope) {
		CreateSessionIdUseCase createSessionIdUseCase = ((MagnetScope) scope).getSingle(CreateSessionIdUseCase.class, "");
		SessionIdHolder sessionIdHolder = ((MagnetScope) scope).getSingle(SessionIdHolder.class, "");

		return new InitialSessionRequestInterceptor(createSessionIdUseCase, sessionIdHolder);
	}
}
