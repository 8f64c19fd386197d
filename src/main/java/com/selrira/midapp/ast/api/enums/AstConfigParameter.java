/*
 * Names the parameters a config bundle can carry, giving each a numeric keyId. The ids run from 0
 * to 15 in declaration order, so each keyId equals the constant's ordinal. Inserting or reordering
 * a constant without adjusting the ids breaks that match.
 */
package com.selrira.midapp.ast.api.enums;

/**
 * Set of parameter which can be set in a config bundle.
 */
public enum AstConfigParameter {
    WHITELIST("whitelist", 0),
    CONFIG_BUNDLE("configBundle", 1),
    USER_CREDENTIALS_PATH("userCredentialsPath", 2),
    CERTIFICATE_POLICY("certificatePolicy", 3),
    SERVER_BUSY_TIMEOUT("serverBusyTimeout", 4),
    CONNECTION_RETRY_COUNTER("connectionRetryCounter", 5),
    CONNECTION_RETRY_INTERVAL("connectionRetryInterval", 6),
    WEB_VIEW_ERROR_PAGE("webViewErrorPage", 7),
    USE_DEVICE_NAME_SOFTWARE("useDeviceNameSoftware", 8),
    USE_DEVICE_NAME_HARDWARE("useDeviceNameHardware", 9),
    WEB_VIEW_BASIC_AUTH("WebViewBasicAuth", 10),
    BROWSER_ERROR_CODES("BrowserErrorCodes", 11),
    LANGUAGE("Languange", 12),
    ALLOWED_HOST_DEVICES("allowedHostDevicesAndroid", 13),
    ALLOW_OFFLINE_PIN_VERIFICATION("AllowOfflinePinVerification", 14),
    BLUETOOTH_DISABLE_TIMEOUT("BluetoothDisableTimeout", 15),
    ;

    /**
     * Holds the numeric id given in each constant's declaration, for example 14 for
     * ALLOW_OFFLINE_PIN_VERIFICATION.
     */
    public int keyId;

    AstConfigParameter(String key,
                       int keyId) {
        this.keyId = keyId;
    }
}
