package com.selrira.midapp.ast.api.astchannel;

/**
 * This interface is a set to communicate to HCA.
 *
 */
public interface AstChannel {

    /**
     * Will close the network connection.
     *
     * @return transfer status
     */
    AstTransferStatus closeConnection();

    AstResponse transfer(AstRequest req);

    void cancelTransfer();
}
