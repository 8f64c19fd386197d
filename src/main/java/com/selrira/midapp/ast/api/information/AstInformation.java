package com.selrira.midapp.ast.api.information;

/**
 * Offers information to the client.
 */
public interface AstInformation {

    /**
     * @return the {@link AstClientInformation}
     */
    public AstClientInformation getClientInformation();

    AstSsmsInformation getSsmsInformation();
}
