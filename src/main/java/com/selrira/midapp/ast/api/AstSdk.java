package com.selrira.midapp.ast.api;

import android.app.Activity;
import android.webkit.WebView;

import com.selrira.midapp.ast.api.astchannel.AstChannel;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstCookieCleaning;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.information.AstInformation;

import java.io.InputStream;
import java.net.URL;

/**
 * The interface initializes, suspends, resumes and exits the AST-Devicetoolkit framework.
 */
public interface AstSdk {
    /**
     * Initialize the toolkit framework.
     * It is possible that the SDK self updates.
     *
     * @param serverIP         <code>String</code> which contains a DNS-name(example https://www.google.com) or the IP
     *                         address(example https://127.0.0.1) of the server.
     * @param ssmServerCert    byte[] which contains X.509 certificate in binary format(DER-encoded).
     * @param tenantId
     * @param cookieHandleType contains information how cookies shall be managed
     *
     * @return Status
     * @see AstInformationKey
     */
    AstStatus init(String serverIP, byte[] ssmServerCert,
                   String tenantId, AstCookieCleaning cookieHandleType);

    /**
     * Initialize the toolkit framework.
     * It is possible that the SDK self updates.
     *
     * @param serverIP      <code>String</code> which contains a DNS-name(example https://www.google.com) or the IP
     *                      address(example https://127.0.0.1) of the server.
     * @param ssmServerCert byte[] which contains X.509 certificate in binary format(DER-encoded).
     * @param tenantId
     *
     * @return Status
     * @see AstInformationKey
     */
    AstStatus init(String serverIP, byte[] ssmServerCert,
                   String tenantId);

    /**
     * Activates the mIdentity in the system.
     * The user credentials will be distributed to the mIdentity after the user authenticated himself by the
     * given activation code and a personal password. This process results in the generation of a key pair on the
     * mIdentity. The public key of the new key pair will be signed by the Authentication Server. Before a mIdentity
     * can be used to securely connect to a company web application, the entire mobile activation has to be finished.
     *
     * @param deviceType                  one of the devices shown in AstDeviceType.
     * @param authCodeOrDeactivationPwd   Activation code (6-50 characters in an alphanumeric and lowercase format)
     *                                    or deactivation password for deactivating the device on the authentication server.
     * @param pinEntryString              The new PIN to set for the key pair during the activation process or current
     *                                    PIN of the device if the activation should only activate an existing key pair.
     * @param currentPassword             <code>Character</code> array which contains the mIdentity application password.
     */
    void doActivation(AstDeviceType deviceType,
                      char[] authCodeOrDeactivationPwd,
                      String pinEntryString,
                      char[] currentPassword);

    /**
     * Login with an activated mIdentity or Virtual Device.
     *
     * @param deviceType             one of the supported devices.
     * @param authCodeOrDeactivation
     * @param pinConfirmation
     */
    void doLogin(AstDeviceType deviceType,
                 char[] authCodeOrDeactivation,
                 String pinConfirmation);

    /**
     * Deactivates the certificate in the system.
     * The user credentials will be deleted from the mIdentity.
     *
     * @param deviceId <code>String</code> which contains the mIdentity serial number
     *                 in case of Transkey and in case of legacy Softtoken
     *                 the device id (String with length 8)
     */
    void doDeactivate(String deviceId);

    /**
     * Exits the toolkit framework.
     *
     * @param i one of the following values: <br>
     *          - <code>restart</code>, which will re-init the core<br>
     *          - <code>reboot</code>, which will re-init the core and delete all data<br>
     *          - <code>shutdown</code>
     */
    void exit(int i);

    /**
     * Overload of exit(int) that also takes how cookies are handled, matching the init overload
     * with the same parameter. The int takes the same restart, reboot or shutdown values described
     * above.
     */
    void exit(int i, AstCookieCleaning cookieHandleType);

    /**
     * Suspends the toolkit framework.
     */
    void suspend();

    /**
     * Resumes the toolkit framework.
     *
     * @return status
     */
    AstStatus resume();

    /**
     * Returns the information service. This Interface is used to get information from the SDK.
     *
     * @return information service
     */
    AstInformation getInformation();


    // Further calls that AstSdkImpl implements.
    void doTransaction(AstDeviceType deviceType, AstConfirmation confirmationMode, String mdArea);

    void doActivation(AstDeviceType deviceType, String data1, String fingerprint2, String data2);

    void doActivation(AstDeviceType deviceType, char[] data1, String fingerprint2, char[] data2, char[] data3);

    void doLogin(AstDeviceType deviceType, String fingerprint, String password);

    void doReactivation(String oldPin, String fingerprint, String data);

    void doReactivation(char[] oldPin, String fingerprint, char[] data);

    void doPinRequired(AstDeviceType deviceType, AstConfirmation confirmationMode, String fingerprint);

    void doPinRequired(AstDeviceType deviceType, AstConfirmation confirmationMode, char[] fingerprint);

    void doPinChangeRequest(AstDeviceType deviceType);

    void doPinChange(AstDeviceType deviceType, AstConfirmation confirmationMode, String oldPin, String newPin);

    void doPinChange(AstDeviceType deviceType, AstConfirmation confirmationMode, char[] oldPin, char[] newPin);

    void deactivate();

    void doSetProperty(AstDeviceType deviceType, String name, byte[] data, AstPropertyType dataType, AstPropertyOwner domain, int counterSync, int counterCheck);

    void doGetProperty(AstDeviceType deviceType, String name, AstPropertyOwner domain);

    void doSetPropertyRequest(AstDeviceType deviceType);

    void doGetPropertyRequest(AstDeviceType deviceType);

    AstOfflineFunctions doRegisterOfflineFunctions(AstOfflineFunctionsListener listener);

    void doCheckServerReachable();

    void doSetUserId(String userId);

    void registerAppLogging(AstLogListener logListener);

    void enableAtcResynchronizationDuringNextLogin();

    AstChannel getAstChannel();

    InputStream getHardenedDownload(URL url);

    WebView openWebView(Activity activity, String url);
}
