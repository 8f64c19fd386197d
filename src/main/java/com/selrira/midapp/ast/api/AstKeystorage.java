package com.selrira.midapp.ast.api;

/**
 * Keystorage password calls; results reach the AstKeystorageListener.
 */
public interface AstKeystorage {

    void doChangePassword(byte[] oldPassword, byte[] newPassword);

    void doOpenKeystorage(byte[] password);

    void doResetPassword(byte[] transportCode);

    void doSetPassword(byte[] transportCode);
}
