package com.selrira.midapp.ast.api.information;

/**
 * The information of the client.
 */
public interface AstClientInformation {

    /**
     * @return the name of the application
     */
    public String getAppName();

    /**
     * @return the language and region of the client (e.g. "de_DE" or "en_US")
     */
    public String getLocale();

    /**
     * @return the version
     */
    public byte[] getVersion();

    /**
     * @return the device id
     */
    public Integer getDeviceId();

}
