/*
 * Contract for the SelriRa manager: reactive session reinitialization, PIN login, activation and
 * deactivation for a named user, plus a synchronous device id.
 */
package de.torvonia.common.selrira;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Interface zur Integration des SelriRa Manager SDK
 */
public interface SelriraManagerInterface {

    /**
     * Values that activate's Single can emit.
     */
    enum ActivationResult {
        DEVICE_ACTIVATED,
        APPLICATION_REGISTERED
    }

    Completable reinitializeSelriraSession();

    Single<String> loginUser(char[] pin, String selriraUser);

    Single<ActivationResult> activate(char[] pin, String selriraUser, char[] activationCode);

    Completable deactivate(String selriraUser);

    int getDeviceId();
}
