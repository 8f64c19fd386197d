package com.selrira.midapp.ast.api;

/**
 * The interface allow installing updates for the AST client (implicitly done over SSMS corrently)
 *
 */

public interface AstUpdate {
}
