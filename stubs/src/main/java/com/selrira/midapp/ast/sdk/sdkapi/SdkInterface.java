/**
 * Stand-in for SdkInterface, the Java face of the security SDK's native library "nb" (a
 * device-security and sign-in service whose library and server cannot be had). It is not a rebuild:
 * plain Java methods take the place of the native ones and keep one device's state in memory
 * (activated users with their PIN, retry counter and OTP secret, the device id). Results reach the
 * Java side the way the native side sends them: by calling, through reflection, the handler
 * methods named in the tables that the Java side hands over ({@link #createSdk}), so this module
 * needs no app classes. Status values are the SDK's AstStatus keys.
 *
 * Its rules: an activation code is well-formed when it is groups of at least four letters or
 * digits, separated by '-'; the PIN chosen at activation has at least four characters; a login
 * with the wrong PIN counts down from three tries and then locks the user; a successful login
 * returns an 8-digit one-time password (HOTP, RFC 4226, over a secret drawn at activation).
 * Functions the app does not use (hardware tokens, messaging, media, keystorage, offline
 * functions, properties, transactions, proxy) answer NOT_AVAILABLE or do nothing.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SdkInterface {

    // AstStatus keys.
    static final int OK = 0;
    static final int APP_REGISTERED = 3;
    static final int INVALID_PIN = 6;
    static final int INVALID_NEW_PIN_FORMAT = 7;
    static final int INVALID_ACTIVATION_CODE = 8;
    static final int LOCKED_USER = 17;
    static final int INVALID_STATE = 23;
    static final int INVALID_PARAMETER = 25;
    static final int INVALID_USER_ID = 26;
    static final int NOT_AVAILABLE = 44;
    // AstInformationKey.DEVICE_ID and AstContextType.VIRTUAL_DEVICE keys.
    static final int INFO_DEVICE_ID = 6;
    static final int CONTEXT_VIRTUAL_DEVICE = 3;
    static final int MAX_TRIES = 3;

    static class User {
        byte[] pin;
        byte[] secret;
        long counter;
        int triesLeft = MAX_TRIES;
    }

    static Object[][] handlers = new Object[0][];
    static boolean initialized;
    static boolean suspended;
    static int deviceId;
    static long nextHandle = 1;
    static final Map<String, User> users = new LinkedHashMap<>();
    static final SecureRandom random = new SecureRandom();

    /** The stand-in is the library, so its presence counts as the device being supported. */
    public boolean nb_21() {
        return true;
    }

    /** 1 marks a release library with no callbacks waiting to be replayed. */
    public int nb_15() {
        return 1;
    }

    /** Replay parameters and response headers: the stand-in holds none. */
    @SuppressWarnings("unchecked")
    public <T> T[] nb_12(long id) {
        return (T[]) new String[0];
    }

    public int createSdk(Object[] handlerTable, Context context, AssetManager assets, Intent launchIntent) {
        synchronized (users) {
            handlers = (Object[][]) handlerTable;
            return OK;
        }
    }

    public void setJavaWrapperCallbacks(Object[][] helpers) {
    }

    /** Nothing waits to be replayed after a restart of the stand-in. */
    public static void reset() {
    }

    public int init(String clientId, byte[] version, String vuid) {
        synchronized (users) {
            // The version is major, minor and a four-byte patch number.
            if (version == null || version.length != 6 || vuid == null || vuid.isEmpty()) {
                return INVALID_PARAMETER;
            }
            initialized = true;
            return OK;
        }
    }

    public void exit(int error) {
        synchronized (users) {
            initialized = false;
        }
    }

    public void suspend() {
        suspended = true;
    }

    public int resume() {
        suspended = false;
        return OK;
    }

    public void doActivation(int deviceType, byte[] pin, String userId, byte[] activationCode) {
        doActivation(deviceType, pin, userId, activationCode, null);
    }

    public void doActivation(int deviceType, byte[] pin, String userId, byte[] activationCode, byte[] extra) {
        callback("onActivationBegin2", deviceType);
        int status;
        synchronized (users) {
            String code = activationCode == null ? "" : new String(activationCode, StandardCharsets.ISO_8859_1);
            if (!initialized) {
                status = INVALID_STATE;
            } else if (userId == null || userId.isEmpty()) {
                status = INVALID_USER_ID;
            } else if (!code.matches("[A-Za-z0-9]{4,}(-[A-Za-z0-9]{4,})*")) {
                status = INVALID_ACTIVATION_CODE;
            } else if (users.containsKey(userId)) {
                status = APP_REGISTERED;
            } else if (pin == null || pin.length < 4) {
                status = INVALID_NEW_PIN_FORMAT;
            } else {
                User user = new User();
                user.pin = pin.clone();
                user.secret = new byte[20];
                random.nextBytes(user.secret);
                users.put(userId, user);
                if (deviceId == 0) {
                    deviceId = 1 + random.nextInt(Integer.MAX_VALUE - 1);
                }
                status = OK;
            }
        }
        if (status == OK) {
            callback("onInformationAvailable2", CONTEXT_VIRTUAL_DEVICE, INFO_DEVICE_ID, deviceId, null, null);
        }
        callback("onActivationEnd2", deviceType, status);
    }

    public void doLogin(int deviceType, byte[] pin, String userId) {
        List<String> userIds;
        synchronized (users) {
            userIds = new ArrayList<>(users.keySet());
        }
        callback("onLoginBegin2", deviceType, userIds);
        int status;
        String otp = null;
        int triesLeft = 0;
        synchronized (users) {
            User user = users.get(userId);
            if (!initialized) {
                status = INVALID_STATE;
            } else if (user == null) {
                status = INVALID_USER_ID;
            } else if (user.triesLeft == 0) {
                status = LOCKED_USER;
            } else if (!java.util.Arrays.equals(user.pin, pin)) {
                user.triesLeft--;
                triesLeft = user.triesLeft;
                status = user.triesLeft == 0 ? LOCKED_USER : INVALID_PIN;
            } else {
                user.triesLeft = MAX_TRIES;
                triesLeft = MAX_TRIES;
                otp = hotp(user.secret, user.counter++);
                status = OK;
            }
        }
        if (status == OK) {
            callback("onInformationAvailable2", CONTEXT_VIRTUAL_DEVICE, INFO_DEVICE_ID, deviceId, null, null);
        }
        callback("onLoginEnd2", deviceType, status, otp, null, triesLeft, 0);
    }

    /** Removes the given user, or every user for null; the remaining users are reported. */
    public void doDeactivate(String userId) {
        int status = OK;
        List<String> remaining;
        synchronized (users) {
            if (userId == null) {
                users.clear();
            } else if (users.remove(userId) == null) {
                status = INVALID_USER_ID;
            }
            remaining = new ArrayList<>(users.keySet());
        }
        callback("onDeactivateEnd2", status, remaining);
    }

    /** Errors found on the Java side come back to the listener as alerts of their component. */
    public void doAlert(int deviceType, int component, int code) {
        callback("onAlert2", deviceType, component, code);
    }

    public void setBtDeviceAlert(int code) {
    }

    // RFC 4226: HMAC-SHA1 over the counter, dynamically truncated to 8 digits.
    static String hotp(byte[] secret, long counter) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int offset = hash[hash.length - 1] & 0x0f;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%08d", binary % 100_000_000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the handler method of that name from the handler table, as the native side does. */
    static void callback(String name, Object... args) {
        for (Object[] row : handlers) {
            if (row == null || !name.equals(row[1])) {
                continue;
            }
            for (Method m : ((Class<?>) row[0]).getDeclaredMethods()) {
                if (m.getName().equals(name)) {
                    try {
                        m.setAccessible(true);
                        m.invoke(null, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
    }

    static synchronized long newHandle() {
        return nextHandle++;
    }

    // Unused by the app: the calls below answer NOT_AVAILABLE or do nothing.
    public void doTransaction(int deviceType, int confirmation, String mdArea) { }
    public void doReactivation(byte[] pin, String fingerprint, byte[] data) { callback("onReActivationEnd2", NOT_AVAILABLE); }
    public void doPinRequired(int deviceType, int confirmation, byte[] pin) { }
    public void doPinChangeRequest(int deviceType) { callback("onPinChangeBegin2", deviceType, NOT_AVAILABLE); }
    public void doPinChange(int deviceType, int confirmation, byte[] oldPin, byte[] newPin) { callback("onPinChangeEnd2", deviceType, NOT_AVAILABLE, 0); }
    public void doTransportPin(byte[] data1, byte[] data2) { }
    public void doPinUnblock(byte[] data1, byte[] data2) { }
    public void doSetProperty(int deviceType, byte[] name, byte[] data, int type, int owner, int counterSync, int counterCheck) { }
    public void doGetProperty(int deviceType, byte[] name, int owner) { }
    public void doSetPropertyRequest(int deviceType) { }
    public void doGetPropertyRequest(int deviceType) { }
    public void registerUpdate(Object[][] listenerClasses, Intent viewIntent) { }
    public void doRegisterOfflineFunctions(Object[][] notifierClasses) { callback("onRegisterOfflineFunctionsEnd2", NOT_AVAILABLE); }
    public void registerKeystorage(Object[][] notifierClasses) { }
    public void doRegisterMessaging(Object[][] callbackMappings) { callback("onRegisterMessagingEnd2", NOT_AVAILABLE); }
    public void doCheckServerReachable() { }
    public void doSetUserId(String userId) { callback("onSetUserIdEnd2", NOT_AVAILABLE); }
    public void resetLogging() { }
    public void enableAtcResynchronizationDuringNextLogin() { }
    public void setBtDevice(Object[][] descriptors) { }
    public void doConnectHwDevice(String devicePath) { callback("onConnectHwDeviceEnd2", NOT_AVAILABLE); }
    public void doDisconnectHwDevice() { callback("onDisconnectHwDeviceEnd2", NOT_AVAILABLE); }
    public void doDetectHwDevices() { callback("onDetectHwDevicesEnd2", NOT_AVAILABLE, new ArrayList<>()); }
    public void doStartUpdate(int deviceType) { }
    public void doOpenInfoUrl(int deviceType) { }
    public void doGenerateOtp(byte[] purpose) { }
    public void doGenerateSecureSequence(byte[] handshakeRequest) { }
    public void doGetReSynchronizationData() { }
    public void doProvidePin(int confirmation, byte[] pin) { }
    public void doChangePassword(byte[] oldPassword, byte[] newPassword) { }
    public void doOpenKeystorage(byte[] password) { }
    public void doResetPassword(byte[] transportCode) { }
    public void doSetPassword(byte[] transportCode) { }
    public void doCreateIdentity() { }
    public void doDeleteIdentity() { }
    public void doExportIdentity(int mode, byte[] password) { }
    public void doImport(int mode, byte[] keyId, byte[] password) { }
    public void doGetCertificates() { }
    public int getSsmsNodeInformation(ArrayList<String> parameters) { return NOT_AVAILABLE; }
    public long createNewMessageSecurity() { return newHandle(); }
    public void destroyMessageSecurity(long handle) { }
    public int encrypt(long handle, byte[] message, Object[] receivers, ByteArrayOutputStream out) { return NOT_AVAILABLE; }
    public int decrypt(long handle, byte[] message, ByteArrayOutputStream out) { return NOT_AVAILABLE; }
    public int sign(long handle, byte[] message, ByteArrayOutputStream out) { return NOT_AVAILABLE; }
    public int verify(long handle, byte[] message, ByteArrayOutputStream out, ByteArrayOutputStream certificate) { return NOT_AVAILABLE; }
    public long createNewAccessTokenSecurity() { return newHandle(); }
    public void destroyAccessTokenSecurity(long handle) { }
    public int generateAccessToken(long handle, byte[] signature, ByteArrayOutputStream out) { return NOT_AVAILABLE; }
    public int verifyAccessToken(long handle, byte[] signature, byte[] token) { return NOT_AVAILABLE; }
    public long createNewMediaEncrypt() { return newHandle(); }
    public void destroyMediaEncrypt(long handle) { }
    public int initMediaEncrypt(long handle) { return NOT_AVAILABLE; }
    public int updateMediaEncrypt(long handle, byte[] data, ByteArrayOutputStream out) { return NOT_AVAILABLE; }
    public int finalMediaEncrypt(long handle, ByteArrayOutputStream out) { return NOT_AVAILABLE; }
    public long createNewMediaDecrypt() { return newHandle(); }
    public void destroyMediaDecrypt(long handle) { }
    public int initMediaDecrypt(long handle, byte[] data) { return NOT_AVAILABLE; }
    public int updateMediaDecrypt(long handle, byte[] data, ByteArrayOutputStream out) { return NOT_AVAILABLE; }
    public int finalMediaDecrypt(long handle) { return NOT_AVAILABLE; }
    public long createNewMediaSign() { return newHandle(); }
    public void destroyMediaSign(long handle) { }
    public int initMediaSign(long handle) { return NOT_AVAILABLE; }
    public int updateMediaSign(long handle, byte[] data) { return NOT_AVAILABLE; }
    public int finalMediaSign(long handle, ByteArrayOutputStream out) { return NOT_AVAILABLE; }
    public long createNewMediaVerify() { return newHandle(); }
    public void destroyMediaVerify(long handle) { }
    public int initMediaVerify(long handle, byte[] data) { return NOT_AVAILABLE; }
    public int updateMediaVerify(long handle, byte[] data) { return NOT_AVAILABLE; }
    public int finalMediaVerify(long handle, ByteArrayOutputStream out) { return NOT_AVAILABLE; }
    // The transfer channel's native side: no server behind it.
    public int nb_11(long threadId, byte[] pemCerts) { return NOT_AVAILABLE; }
    public void nb_13(boolean cookieSync) { }
    public int nb_3a(long threadId, byte[] url, byte[] sendData, int timeout, boolean post, String[] header) { return 106; }
    public byte[] nb_4(long threadId) { return new byte[0]; }
    public void nb_6a(long threadId) { }
    public void nb_6b(long threadId) { }
    // The web view proxy's native side: no proxy runs.
    public void nb_19(WebView webView) { }
    public void nb_20(WebView webView) { }
    public int nb_17(byte[] certDer) { return -1; }
    public boolean nb_18(String host) { return false; }
    public byte[] getProxyPublicKey() { return null; }
}
