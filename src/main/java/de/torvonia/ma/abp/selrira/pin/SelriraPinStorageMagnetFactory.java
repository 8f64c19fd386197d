package de.torvonia.ma.abp.selrira.pin;

import de.torvonia.ma.abp.filestorage.Storage;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class SelriraPinStorageMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return SelriraPinStorage.class;
	}

	@Override
	public Object create(final Scope scope) {
		// Only a Storage registered under the "selrira-pin" classifier satisfies this lookup;
		// renaming either side breaks it.
		Storage storage = ((MagnetScope) scope).getSingle(Storage.class, "selrira-pin");
		return new SelriraPinStorage(storage);
	}
}
