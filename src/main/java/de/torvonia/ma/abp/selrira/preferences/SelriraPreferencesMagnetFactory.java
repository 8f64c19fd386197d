package de.torvonia.ma.abp.selrira.preferences;

import de.torvonia.ma.abp.modelstore.DefaultModelStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class SelriraPreferencesMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return SelriraPreferences.class;
	}

	@Override
	public Object create(final Scope scope) {
		// The model store is looked up by the "selrira-preferences" classifier, which must match its
		// registration name.
		DefaultModelStore modelStore = ((MagnetScope) scope).getSingle(DefaultModelStore.class, "selrira-preferences");

		return new SelriraPreferences(modelStore);
	}
}
