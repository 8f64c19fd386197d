/*
 * Declares a storage guarded by the app code. Initialization is checked synchronously, while
 * unlocking, validating and saving the code return Rx Single or Completable results.
 */
package de.torvonia.ma.abp.app.code.store;

import de.torvonia.ma.abp.customization.model.root.PasswordPolicy;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * VaultHandlerAppCodeStorage is registered under this type by its factory.
 */
public interface AppCodeSecuredStorage {
    boolean isInitialized();

    Single<Boolean> isUnlocked();

    Single<Boolean> unlock(char[] appCode);

    Single<Boolean> isAppCodeValid(char[] appCode);

    Completable saveAppCode(char[] appCode, PasswordPolicy passwordPolicy);
}
