/*
 * Builds an UpdateSelriraLockedStateUseCaseImpl around a BehaviorSubject taken from the Magnet
 * scope.
 */
package de.torvonia.ma.abp.selrira.common;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class UpdateSelriraLockedStateUseCaseImplMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return UpdateSelriraLockedStateUseCaseImpl.class;
	}

	@Override
	public Object create(final Scope scope) {
		// The lookup matches only a subject registered under the SELRIRA_LOCKED_STATE_SUBJECT
		// classifier, so renaming either side breaks it.
		BehaviorSubject single = ((MagnetScope) scope).getSingle(BehaviorSubject.class, "SELRIRA_LOCKED_STATE_SUBJECT");

		return new UpdateSelriraLockedStateUseCaseImpl(single);
	}
}
