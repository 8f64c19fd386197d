/*
 * Holds mutable per-client state exposed through AstClientInformation: app name, certificate,
 * device id, busy timeout, macro state, tenant, version, user list, locale and SDK version string.
 * Setters store values as given and getters return them without copying, so a caller holding the
 * user list sees later changes to it. reset() puts the session-like fields back to their defaults
 * but leaves appName, version, locale and sdkVersionString as they are, so those survive a reset.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstMacroState;
import com.selrira.midapp.ast.api.information.AstClientInformation;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class ClientInfo implements AstClientInformation {

    public String appName;
    public X509Certificate certificate;
    /**
     * Null means no device id has been assigned; reset() restores this.
     */
    public Integer deviceId = null;
    /**
     * -1 marks the timeout as unset; a non-Integer passed to setServerBusyTimeout leaves the
     * previous value in place instead.
     */
    public int serverBusyTimeout = -1;
    public AstMacroState state = AstMacroState.UNINITIALIZED;
    public String tenant;
    public Version2 version;
    public List<String> userList = new ArrayList<>();
    public String locale;
    public String sdkVersionString;

    public void reset() {
        // clear() empties the list in place, so a list handed in through setUserList is also
        // emptied for anyone else holding it.
        userList.clear();
        certificate = null;
        deviceId = null;
        serverBusyTimeout = -1;
        state = AstMacroState.UNINITIALIZED;
        tenant = null;
    }

    public void setState(AstMacroState state) {
        this.state = state;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Takes Object and casts: another type throws ClassCastException and a null throws
     * NullPointerException when unboxed to int; both are swallowed, keeping the old timeout.
     */
    public void setServerBusyTimeout(Object serverBusyTimeout) {
        try {
            this.serverBusyTimeout = (Integer) serverBusyTimeout;
        } catch(Exception e) {
            // LEAVE BLANK
        }
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public void setUserList(List<String> userList) {
        // Stores the caller's own list, which a later reset() will clear.
        this.userList = userList;
    }

    public void setVersion(Version2 version) {
        this.version = version;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setSdkVersionString(String sdkVersionString) {
        this.sdkVersionString = sdkVersionString;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    @Override
    public Integer getDeviceId() {
        return deviceId;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    public String getSdkVersionString() {
        return sdkVersionString;
    }

    public int getServerBusyTimeout() {
        return serverBusyTimeout;
    }

    public AstMacroState getState() {
        return state;
    }

    public String getTenant() {
        return tenant;
    }

    public List<String> getUserList() {
        return userList;
    }

    @Override
    public byte[] getVersion() {
        // Delegates to Version2.toBytes; null when no version has been set.
        return version != null ? version.toBytes() : null;
    }

    /**
     * Joins the parts with dots, e.g. major 2, minor 5, build 103 gives "2.5.103"; null when no
     * version is set.
     */
    public String getVersionString() {
        return version != null
                ? version.getMajor() + "." + version.getMinor() + "." + version.getBuild()
                : null;
    }
}
