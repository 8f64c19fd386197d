/*
 * Registers AESInitializer with Magnet, built with no arguments. With no getScoping override,
 * Magnet's default scoping decides how long the instance lives.
 */
package de.torvonia.ma.abp.encryption;

import androidx.annotation.NonNull;

import magnet.Scope;
import magnet.internal.InstanceFactory;

@SuppressWarnings({"ClassNameDiffersFromFileName", "unused"}) // Magnet Factory
public final class AESInitializerMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return AESInitializer.class;
    }

    @Override
    public Object create(@NonNull Scope scope) {
        return new AESInitializer();
    }

}
