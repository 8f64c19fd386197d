/*
 * Bridges native update callbacks to an AstUpdateListener, turning integer codes into enum values
 * through find. Shared static state holds the listener set by the most recent constructor and two
 * pending UpdateInfo slots, one for MIDENTITY and one for every other device type. handlePending
 * and onUpdateInformationAvailable meet at these slots: the first to arrive leaves an UpdateInfo
 * there, and the second notifies the listener and clears the slot. A Throwable inside any callback
 * is caught and sent back through SdkInterface.doAlert as an alert code.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;

public class AstUpdateDispatcher {
    public static final String TAG;
    /**
     * Pending slot for every device type other than MIDENTITY, which uses identityUpdate instead.
     */
    public static UpdateInfo deviceUpdate;
    public static UpdateInfo identityUpdate;

    /**
     * Static, so one listener serves all instances and every constructor call replaces the
     * previous one.
     */
    public static AstUpdateListener updateListener;

    public AstUpdateDispatcher(AstUpdateListener listener) {
        AstUpdateDispatcher.updateListener = listener;
    }

    public static void alert(int code) {
        sendAlert(code);
    }

    /**
     * If the information callback has already filled the slot, its update is delivered now;
     * otherwise an empty UpdateInfo is left so that the information callback delivers the update
     * when it arrives.
     */
    public static void handlePending(AstDeviceType deviceType) {
        AppLogger.LOG.debug(TAG).event(10664).value(deviceType).log();

        if (deviceType == AstDeviceType.MIDENTITY) {
            // Only a slot whose deviceType is set counts as filled; a slot left by an earlier
            // handlePending call is replaced with a new empty one.
            if (identityUpdate != null && identityUpdate.deviceType != null) {
                notifyListener(identityUpdate);

                identityUpdate = null;
            } else {
                identityUpdate = new UpdateInfo();
            }
        } else {
            if (deviceUpdate != null && deviceUpdate.deviceType != null) {
                notifyListener(deviceUpdate);

                deviceUpdate = null;
            } else {
                deviceUpdate = new UpdateInfo();
            }
        }
    }

    static {
        TAG = AppLogger.tagFor(AstUpdateDispatcher.class);

        deviceUpdate = null;
        identityUpdate = null;
    }

    /**
     * Returns one row per callback class, in the order begin, open-info-URL end and information.
     * toArray into Object[][] requires each element to be an Object[], or it throws
     * ArrayStoreException.
     */
    public Object[][] getListenerClasses() {
        ArrayList classList = new ArrayList();
        classList.add(NativeLibLoader.describeNativeMethods(UpdateBeginCallback.class));
        classList.add(NativeLibLoader.describeNativeMethods(OpenInfoUrlEndCallback.class));
        classList.add(NativeLibLoader.describeNativeMethods(UpdateInformationCallback.class));

        Object[][] result = new Object[classList.size()][];

        classList.toArray(result);

        return result;
    }

    public static class UpdateBeginCallback {
        /**
         * Any Throwable, including one from the listener or from a listener that was never set, is
         * logged and turned into an alert instead of reaching the caller.
         */
        public static void onUpdateBegin(int deviceType, int status) {
            try {
                AstDeviceType deviceTypeObject = AstDeviceType.find(deviceType);
                AstUpdateStatus statusObject = AstUpdateStatus.find(status);

                AppLogger.LOG.debug(AstUpdateDispatcher.getTag()).event(10651).value(deviceTypeObject)
                        .event(10652).value(statusObject).event(10653).log();

                AstUpdateDispatcher.updateListener.onUpdateBegin(deviceTypeObject, statusObject);
            } catch (Throwable e) {
                AppLogger.LOG.debug(AstUpdateDispatcher.getTag()).event(10654).value(e).event(10655).log();

                alert(UncheckedExceptionCode2.UNCHECKED_EXCEPTION_ON_UPDATE_BEGIN.getCode());
            }
        }
    }

    public static class OpenInfoUrlEndCallback {
        public static void onOpenInfoUrlEnd(int deviceType, int status) {
            try {
                AstDeviceType deviceTypeObject = AstDeviceType.find(deviceType);
                AstUpdateStatus statusObject = AstUpdateStatus.find(status);

                AppLogger.LOG.debug(AstUpdateDispatcher.getTag()).event(10656).value(deviceTypeObject)
                        .event(10657).value(statusObject).event(10658).log();

                AstUpdateDispatcher.updateListener.onOpenInfoUrlEnd(deviceTypeObject, statusObject);
            } catch (Throwable e) {
                AppLogger.LOG.debug(AstUpdateDispatcher.getTag()).event(10659).value(e).event(10660).log();

                alert(UncheckedExceptionCode2.UNCHECKED_EXCEPTION_ON_OPEN_INFO_URL_END.getCode());
            }
        }
    }

    public static class UpdateInformationCallback {
        /**
         * Counterpart of handlePending: it completes and delivers a slot that handlePending has
         * left, or, if the slot is empty, stores a filled UpdateInfo for handlePending to deliver
         * later.
         */
        public static void onUpdateInformationAvailable(int deviceType, int status, String releaseNotes, String infoUrl,
                                                        int updateType, int payloadSize) {
            try {
                AstDeviceType deviceTypeObject = AstDeviceType.find(deviceType);

                AppLogger.LOG.debug(AstUpdateDispatcher.getTag()).event(10661).value(deviceTypeObject).log();

                if (deviceTypeObject == AstDeviceType.MIDENTITY) {
                    if (AstUpdateDispatcher.identityUpdate != null) {
                        // find is called again on the raw codes, giving the same values as
                        // deviceTypeObject above.
                        AstUpdateDispatcher.identityUpdate.update(AstDeviceType.find(deviceType), AstStatus.find(status), AstUpdateType.find(updateType),
                                releaseNotes, infoUrl, payloadSize);
                        dispatch(AstUpdateDispatcher.identityUpdate);

                        // Clearing the slot after dispatch means the next update for this device
                        // kind again needs both signals before it is delivered.
                        AstUpdateDispatcher.identityUpdate = null;
                    } else {
                        AstUpdateDispatcher.identityUpdate = new UpdateInfo(AstDeviceType.find(deviceType), AstStatus.find(status), AstUpdateType.find(updateType),
                                releaseNotes, infoUrl, payloadSize);
                    }
                } else {
                    if (AstUpdateDispatcher.deviceUpdate != null) {
                        AstUpdateDispatcher.deviceUpdate.update(AstDeviceType.find(deviceType), AstStatus.find(status), AstUpdateType.find(updateType),
                                releaseNotes, infoUrl, payloadSize);
                        dispatch(AstUpdateDispatcher.deviceUpdate);

                        AstUpdateDispatcher.deviceUpdate = null;
                    } else {
                        AstUpdateDispatcher.deviceUpdate = new UpdateInfo(AstDeviceType.find(deviceType), AstStatus.find(status), AstUpdateType.find(updateType),
                                releaseNotes, infoUrl, payloadSize);
                    }
                }
            } catch (Throwable e) {
                AppLogger.LOG.debug(AstUpdateDispatcher.getTag()).event(10662).value(e)
                        .event(10663).log();

                alert(UncheckedExceptionCode2.UNCHECKED_EXCEPTION_ON_UPDATE_INFORMATION_AVAILABLE.getCode());
            }
        }
    }

    public static void sendAlert(int code) {
        // Every alert carries the VIRTUALDEVICE key and the update-listener id, whatever device
        // the failing callback concerned.
        new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.key, JniListenerId.JNI_UPDATE_LISTENER.getId(), code);
    }

    public static void dispatch(UpdateInfo update) {
        notifyListener(update);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * With no listener set, the update is only logged; callers still clear the slot, so that
     * update is not delivered later.
     */
    public static void notifyListener(UpdateInfo info) {
        if (updateListener != null) {
            AppLogger.LOG.debug(TAG).event(10665).text(info.toString()).event(10666).log();

            updateListener.onUpdateInformationAvailable(info.deviceType, info.status, info.releaseNotes, info.infoUrl,
                    info.updateType, info.payloadSize);
        } else {
            AppLogger.LOG.debug(TAG).event(10667).log();
        }
    }

    public static void checkPendingUpdates() {
        SdkInterface interf = new SdkInterface();

        int result = interf.nb_15();

        // Only a result of -1 means there is a stored update to replay; any other value returns
        // without calling a callback.
        if (result != -1) {
            return;
        }

        // The buffer is read by position: 0 device type, 1 status, 2 release notes, 3 info URL, 4
        // update type, 5 payload size.
        String[] infoBuffer = interf.nb_12(0L);

        UpdateBeginCallback.onUpdateBegin((Integer) (Object) infoBuffer[0], (Integer) (Object) infoBuffer[1]);
        OpenInfoUrlEndCallback.onOpenInfoUrlEnd((Integer) (Object) infoBuffer[0], (Integer) (Object) infoBuffer[1]);
        // Runs last, so it either completes a slot left by handlePending or leaves a filled one
        // for it.
        UpdateInformationCallback.onUpdateInformationAvailable((Integer) (Object) infoBuffer[0], (Integer) (Object) infoBuffer[1],
                infoBuffer[2], infoBuffer[3], (Integer) (Object) infoBuffer[4], (Integer) (Object) infoBuffer[5]);
    }
}
