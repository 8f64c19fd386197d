package de.torvonia.ma.abp.encryption;

/**
 * AndroidKeyStoreImplMagnetFactory binds it to AndroidKeyStoreImpl.
 */
public interface AndroidKeyStore {
    boolean deleteKey(String alias);

    boolean keyExists(String alias);
}
