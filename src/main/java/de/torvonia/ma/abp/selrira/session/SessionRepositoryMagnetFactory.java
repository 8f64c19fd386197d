/*
 * Builds the SessionRepository from the scope's RequestHelper and SchedulerProvider, both fetched
 * as singles, so the repository uses whatever instances are bound for those types. getType names
 * SessionRepository itself as the produced type.
 */
package de.torvonia.ma.abp.selrira.session;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class SessionRepositoryMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return SessionRepository.class;
	}

	@Override
	public Object create(final Scope scope) {
		RequestHelper requestHelper = ((MagnetScope) scope).getSingle(RequestHelper.class, "");
		SchedulerProvider schedulerProvider = ((MagnetScope) scope).getSingle(SchedulerProvider.class, "");

		return new SessionRepository(requestHelper, schedulerProvider);
	}
}
