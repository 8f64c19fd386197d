package com.selrira.midapp.ast.api.enums;

/**
 * State of the macro SDK's client; a reset returns it to UNINITIALIZED.
 */
public enum AstMacroState {
    UNINITIALIZED
}
