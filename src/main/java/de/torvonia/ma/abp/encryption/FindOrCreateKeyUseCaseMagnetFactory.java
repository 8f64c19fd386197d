/*
 * Registers FindOrCreateKeyUseCase with Magnet. Its only constructor argument is the
 * AndroidKeyStore registered by AndroidKeyStoreImplMagnetFactory, fetched with an empty qualifier.
 */
package de.torvonia.ma.abp.encryption;

import androidx.annotation.NonNull;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings({"ClassNameDiffersFromFileName", "unused"}) // Magnet Factory
public final class FindOrCreateKeyUseCaseMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return FindOrCreateKeyUseCase.class;
    }

    @Override
    public Object create(@NonNull Scope scope) {
        return new FindOrCreateKeyUseCase(((MagnetScope)scope).getSingle(AndroidKeyStore.class, ""));
    }

}
