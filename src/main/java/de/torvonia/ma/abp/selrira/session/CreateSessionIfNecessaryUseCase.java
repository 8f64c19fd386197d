package de.torvonia.ma.abp.selrira.session;

import io.reactivex.Completable;

/**
 * Checks if there is a need to create a new session and performs that if necessary
 */
public interface CreateSessionIfNecessaryUseCase {

    /**
     * Checks and renews the session if necessary
     */
    Completable checkCreateSession();
}
