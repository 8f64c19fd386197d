package com.selrira.midapp.ast.api.information.result;

import com.selrira.midapp.ast.api.enums.AstInformationResultStatus;

/**
 * Information about a node of an SSMS.
 */
public interface AstSsmsNodeInformationResult {

    AstInformationResultStatus getResultStatus();

    String getResult();
}
