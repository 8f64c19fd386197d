/*
 * Declares an instantiable class with no fields or methods, which EncryptionHelperMagnetFactory
 * builds.
 */
package de.torvonia.ma.abp.encryption;

@SuppressWarnings("PublicConstructor")
public class EncryptionHelper {}
