package com.selrira.midapp.ast.api.enums;

/**
 * Key mode used during certificate creation.
 *
 */
public enum AstKeyMode {
    /***
     * locale mode
     */
    LOCAL(0),
    /***
     * server mode
     */
    SERVER(1);

    /**
     * LOCAL is 0 and SERVER is 1. There is no lookup by code.
     */
    public int key;

    AstKeyMode(int key) {
        this.key = key;
    }
}
