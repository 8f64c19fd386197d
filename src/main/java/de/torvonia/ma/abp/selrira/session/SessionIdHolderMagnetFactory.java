/*
 * Creates a SessionIdHolder with no dependencies; its sessionId field stays null until some
 * component assigns it.
 */
package de.torvonia.ma.abp.selrira.session;

import magnet.Scope;
import magnet.internal.InstanceFactory;

@SuppressWarnings("unchecked")
public final class SessionIdHolderMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return SessionIdHolder.class;
	}

	@Override
	public Object create(final Scope scope) {
		return new SessionIdHolder();
	}
}
