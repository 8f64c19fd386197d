/*
 * Guards the keystorage password operations: each call is forwarded to this bridge's SdkInterface
 * only when the SDK context is not UNINITIALIZED. In the uninitialized case, the listener receives
 * INVALID_STATE, with -1 and 0 as the numeric results where the callback has them. The SDK
 * listener then gets an UNEXPECTED_COMMAND_STATE_UNINITIALIZED report for the virtual device. On
 * both paths, every byte array argument is zeroed before the method returns normally, so callers
 * get their arrays back wiped.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstKeystorage;
import com.selrira.midapp.ast.api.AstKeystorageListener;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.InitializationState;
import com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.Arrays;

public class KeystorageBridge implements AstKeystorage {
    /**
     * The tag is derived from AstSdkImpl, so these log entries appear under the SDK
     * implementation's tag.
     */
    public static final String TAG = AppLogger.tagOf(AstSdkImpl.class);
    public final AstSdkImpl sdkContext;
    public AstKeystorageListener listener;
    public AstSdkListener sdkListener;
    public final SdkInterface sdkInterface = new SdkInterface();


    public KeystorageBridge(AstSdkImpl sdkContext, AstKeystorageListener listener, AstSdkListener sdkListener) {
        this.sdkContext = sdkContext;
        this.listener = listener;
        this.sdkListener = sdkListener;

    }

    /**
     * Overwrites the array in place with zeros and ignores null. For example, {1,2,3} becomes
     * {0,0,0} in the caller's own array.
     */
    public static void clearBytes(byte[] b) {
        if (b != null) {
            Arrays.fill(b, (byte) 0);
        }
    }

    @Override
    public void doChangePassword(byte[] oldPassword, byte[] newPassword) {
        // Only UNINITIALIZED is rejected; any other state lets the call through.
        if (sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.d(TAG).msg(10317).log();
            clearBytes(oldPassword);
            clearBytes(newPassword);
            listener.onChangePasswordEnd(AstStatus.INVALID_STATE, -1, 0);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            AppLogger.LOG.withTag(TAG).msg(10318).log();
            return;
        }
        // The arrays are wiped only after the hand-off returns, so anything that keeps a reference
        // to them afterwards sees only zeros.
        sdkInterface.doChangePassword(oldPassword, newPassword);
        clearBytes(oldPassword);
        clearBytes(newPassword);

    }

    @Override
    public void doOpenKeystorage(byte[] password) {
        if (sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.d(TAG).msg(10313).log();
            clearBytes(password);
            listener.onOpenKeystorageEnd(AstStatus.INVALID_STATE, -1, 0);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            AppLogger.LOG.withTag(TAG).msg(10314).log();
            return;
        }
        sdkInterface.doOpenKeystorage(password);
        clearBytes(password);
    }

    @Override
    public void doResetPassword(byte[] transportCode) {
        if (sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.d(TAG).msg(10319).log();
            clearBytes(transportCode);
            // Reset and set report completion with a status only, without the numeric pair used by
            // open and change password.
            listener.onResetPasswordEnd(AstStatus.INVALID_STATE);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            AppLogger.LOG.withTag(TAG).msg(10320).log();
            return;
        }
        sdkInterface.doResetPassword(transportCode);
        clearBytes(transportCode);
    }

    @Override
    public void doSetPassword(byte[] transportCode) {
        if (sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.d(TAG).msg(10315).log();
            clearBytes(transportCode);
            listener.onSetPasswordEnd(AstStatus.INVALID_STATE);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            AppLogger.LOG.withTag(TAG).msg(10316).log();
            return;
        }
        sdkInterface.doSetPassword(transportCode);
        clearBytes(transportCode);
    }
}
