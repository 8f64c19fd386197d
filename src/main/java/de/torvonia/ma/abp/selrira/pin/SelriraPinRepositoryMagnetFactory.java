/*
 * Builds a SelriraPinRepository from two scope singletons: the SelriraPinStorage, which its own
 * factory makes from a classified Storage, and a kotlin.random.Random.
 */
package de.torvonia.ma.abp.selrira.pin;

import kotlin.random.Random;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class SelriraPinRepositoryMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return SelriraPinRepository.class;
	}

	@Override
	public Object create(final Scope scope) {
		SelriraPinStorage pinStorage = ((MagnetScope) scope).getSingle(SelriraPinStorage.class, "");
		// The Random comes from the scope rather than being created here, so the repository uses
		// whatever generator is bound there.
		Random kotlinDefaultRandomGenerator = ((MagnetScope) scope).getSingle(Random.class, "");

		return new SelriraPinRepository(pinStorage, kotlinDefaultRandomGenerator);
	}
}
