/*
 * Builds a SessionRequestInterceptor that needs only the SessionIdHolder; unlike the response and
 * initial interceptors, it takes no CreateSessionIdUseCase.
 */
package de.torvonia.ma.abp.selrira.session;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class SessionRequestInterceptorMagnetFactory extends InstanceFactory {

	@Override
	public Object create(final Scope scope) {
		SessionIdHolder sessionIdHolder = ((MagnetScope) scope).getSingle(SessionIdHolder.class, "");

		return new SessionRequestInterceptor(sessionIdHolder);
	}
}
