package com.selrira.midapp.ast.api.information.result;

/**
 * Information about a node of an SSMS.
 */
public interface AstSsmsNodeInformationResult {

}
