package com.selrira.midapp.ast.api.information;

/**
 * Information about the SSMS.
 */
public interface AstSsmsInformation {

}
