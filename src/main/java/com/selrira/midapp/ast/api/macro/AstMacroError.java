package com.selrira.midapp.ast.api.macro;

/**
 * A macro error: its numerical code and message.
 */
public interface AstMacroError {

    String getMessage();

    int getNumericalError();
}
