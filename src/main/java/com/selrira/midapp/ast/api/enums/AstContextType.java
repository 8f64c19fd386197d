/*
 * Enumerates contexts, from device models to SSMS, system and SDK, keyed 0 to 6 in declaration
 * order.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstContextType {
    MIDENTITY_MINI(0),
    MIDENTITY_AIR(1),
    MIDENTITY_AIR_PLUS(2),
    VIRTUAL_DEVICE(3),
    SSMS(4),
    SYSTEM(5),
    SDK(6);

    public int key;

    AstContextType(int i) {
        this.key = i;
    }
}
