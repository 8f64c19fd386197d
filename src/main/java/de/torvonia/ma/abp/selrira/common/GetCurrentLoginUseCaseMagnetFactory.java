/*
 * Builds a GetCurrentLoginUseCase for Magnet by taking the CredentialHolder out of the given scope
 * and passing it to the constructor; getType reports the produced class.
 */
package de.torvonia.ma.abp.selrira.common;

import de.torvonia.ma.abp.credentials.CredentialHolder;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class GetCurrentLoginUseCaseMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return GetCurrentLoginUseCase.class;
	}

	@Override
	public Object create(final Scope scope) {
		CredentialHolder single = ((MagnetScope) scope).getSingle(CredentialHolder.class, "");

		return new GetCurrentLoginUseCase(single);
	}
}
