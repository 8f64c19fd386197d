package com.selrira.midapp.ast.api.messaging;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Receives the results of the messaging identity calls (see AstMessaging).
 */
public interface AstMessagingListener {
    void onCreateIdentityEnd(AstStatus status, byte[] creator, byte[] publicKey);

    void onExportIdentityEnd(AstStatus status, byte[] pfx);

    void onGetCertificatesEnd(AstStatus status, byte[] certificate, byte[] ca1, byte[] ca2);

    void onImportEnd(AstStatus status);

    void onDeleteIdentityEnd(AstStatus status);
}
