package com.selrira.midapp.ast.api.macro;

/**
 * Marker interface for macro errors; it declares no members.
 */
public interface AstMacroError {

}
