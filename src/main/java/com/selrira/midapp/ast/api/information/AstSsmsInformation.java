/*
 * Exposes SSMS node information as a result carrying a status and a string.
 */
package com.selrira.midapp.ast.api.information;

import com.selrira.midapp.ast.api.information.result.AstSsmsNodeInformationResult;

/**
 * Information about the SSMS.
 */
public interface AstSsmsInformation {

    AstSsmsNodeInformationResult getSsmsNode();
}
