package de.torvonia.ma.abp.encryption;

/**
 * This interface has no members. AndroidKeyStoreImplMagnetFactory binds it to AndroidKeyStoreImpl.
 */
public interface AndroidKeyStore {}
