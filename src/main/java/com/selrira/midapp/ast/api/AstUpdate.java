package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstDeviceType;

/**
 * The interface allow installing updates for the AST client (implicitly done over SSMS corrently)
 *
 */

public interface AstUpdate {

    void doOpenInfoUrl(AstDeviceType deviceType);

    void doStartUpdate(AstDeviceType deviceType);
}
