package com.selrira.midapp.ast.api.astchannel;

/**
 * This interface HCA will use to receive the data from the client.
 */
public interface AstResponse {
    /**
     * Redeclaring toString adds nothing that implementers must write, since the version inherited
     * from Object already satisfies it.
     */
    @Override
    String toString();
}
