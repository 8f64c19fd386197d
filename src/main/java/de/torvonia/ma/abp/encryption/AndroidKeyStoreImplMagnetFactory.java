/*
 * Binds the AndroidKeyStore interface to AndroidKeyStoreImpl, so a request for the interface type
 * builds the implementation. FindOrCreateKeyUseCaseMagnetFactory fetches it that way.
 */
package de.torvonia.ma.abp.encryption;

import androidx.annotation.NonNull;

import magnet.Scope;
import magnet.internal.InstanceFactory;

@SuppressWarnings({"ClassNameDiffersFromFileName", "unused"}) // Magnet Factory
public final class AndroidKeyStoreImplMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return AndroidKeyStore.class;
    }

    @Override
    public Object create(@NonNull Scope scope) {
        return new AndroidKeyStoreImpl();
    }

}
