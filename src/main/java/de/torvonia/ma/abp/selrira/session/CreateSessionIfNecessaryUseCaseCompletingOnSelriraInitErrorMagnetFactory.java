/*
 * Wraps the CreateSessionIfNecessaryUseCase registered under the CREATE_SESSION_IF_NECESSARY
 * classifier in CreateSessionIfNecessaryUseCaseCompletingOnSelriraInitError, so that classifier
 * must match the inner use case's registration.
 */
package de.torvonia.ma.abp.selrira.session;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class CreateSessionIfNecessaryUseCaseCompletingOnSelriraInitErrorMagnetFactory extends InstanceFactory {

	@Override
	public Object create(final Scope scope) {
		CreateSessionIfNecessaryUseCase useCase = ((MagnetScope) scope).getSingle(CreateSessionIfNecessaryUseCase.class, "CREATE_SESSION_IF_NECESSARY");

		return new CreateSessionIfNecessaryUseCaseCompletingOnSelriraInitError(useCase);
	}
}
