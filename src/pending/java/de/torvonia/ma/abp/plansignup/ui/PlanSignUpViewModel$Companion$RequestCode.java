/*
 * Fixes three request codes, 10, 20 and 30, each constant carrying its own distinct int value.
 */
package de.torvonia.ma.abp.plansignup.ui;

public enum PlanSignUpViewModel$Companion$RequestCode {
    TAX_ID_ERROR_REQUEST_CODE(10),
    SIGN_UP_ERROR_REQUEST_CODE(20),
    OFFLINE(30);

    public final int code;

    PlanSignUpViewModel$Companion$RequestCode(int code) {
        this.code = code;
    }
}
