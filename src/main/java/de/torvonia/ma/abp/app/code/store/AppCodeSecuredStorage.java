package de.torvonia.ma.abp.app.code.store;

import io.reactivex.Single;

/**
 * VaultHandlerAppCodeStorage is registered under this type by its factory.
 */
public interface AppCodeSecuredStorage {
    boolean isInitialized();

    Single<Boolean> isUnlocked();

    Single<Boolean> unlock(char[] appCode);

    Single<Boolean> isAppCodeValid(char[] appCode);
}
