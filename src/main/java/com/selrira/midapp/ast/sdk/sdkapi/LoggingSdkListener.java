/*
 * Wraps an AstSdkListener so that each SDK callback writes one debug log entry under TAG and then
 * calls the same method on the current delegate with the same arguments, returning its result
 * where there is one. The delegate starts as the fallback given to the constructor and can be
 * swapped at any time through setListener, which maps null back to that fallback. The logged
 * fields are chosen per callback: free text is reduced to its byte length, and several payloads
 * such as certificate bytes, property values and login details are forwarded without being logged.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstMessageType;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertySynchronizationDirection;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.util.List;

import app.ast.bridge.AppLogger;

// Logs every SDK callback and forwards it to the current listener.
public class LoggingSdkListener implements AstSdkListener {

    /**
     * Log tag used by every entry this class writes, derived from the class by AppLogger.tagOf
     * once when the class is loaded.
     */
    public static final String TAG = AppLogger.tagOf(LoggingSdkListener.class);

    /**
     * Current delegate that every callback forwards to. It is public and mutable, so it can be
     * reassigned directly, which bypasses the null-to-fallback mapping of setListener. Callbacks
     * dereference it without a check, so a null value makes the next callback throw
     * NullPointerException right after its log line.
     */
    public AstSdkListener listener;
    /**
     * Delegate restored whenever setListener receives null. It is final, so it stays the
     * constructor argument for the object's whole lifetime.
     */
    public final AstSdkListener fallbackListener;

    public LoggingSdkListener(AstSdkListener fallbackListener) {
        this.fallbackListener = fallbackListener;
        // The delegate starts as the fallback, so callbacks are forwarded even before setListener
        // is ever called. A null fallback leaves the delegate null as well.
        listener = fallbackListener;
    }

    public AstSdkListener getFallbackListener() {
        return fallbackListener;
    }

    // A null listener restores the fallback listener.
    public void setListener(AstSdkListener listener) {
        if (listener == null) {
            listener = fallbackListener;
        }
        // The this. qualifier is needed because the parameter shadows the field; the reassignment
        // above changes only the local, and without this line the field would keep its old
        // delegate.
        this.listener = listener;
    }

    @Override
    public void appExit(int exitCode) {
        // Each callback logs before it forwards, so the entry is written even when the delegate
        // throws.
        AppLogger.LOG.debug(TAG).message(10235).number(exitCode).message(10236).log();
        listener.appExit(exitCode);
    }

    @Override
    public Object getAppConfigParameter(AstConfigParameter configKey) {
        // The delegate's return value is handed back unchanged. Only the requested key is logged,
        // not the value that comes back.
        AppLogger.LOG.debug(TAG).message(10192).value(configKey).message(10193).log();
        return listener.getAppConfigParameter(configKey);
    }

    @Override
    public void onActivationBegin(final AstDeviceType deviceType) {
        AppLogger.LOG.debug(TAG).message(10144).value(deviceType).message(10145).log();
        listener.onActivationBegin(deviceType);
    }

    @Override
    public void onActivationEnd(final AstDeviceType deviceType, final AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10146).value(deviceType).message(10147).value(status).message(10148).log();
        listener.onActivationEnd(deviceType, status);
    }

    @Override
    public void onAlert(AstDeviceType deviceType, int volume, int numberOfRepetitions) {
        // Volume and repetition count are appended with number(), so a call with volume 5 and 3
        // repetitions records the device type, 5 and 3 in one entry.
        AppLogger.LOG.debug(TAG).message(10188).value(deviceType).message(10189).number(volume).message(10190).number(numberOfRepetitions).message(10191).log();
        listener.onAlert(deviceType, volume, numberOfRepetitions);
    }

    @Override
    public void onBusyBegin() {
        AppLogger.LOG.debug(TAG).message(10251).log();
        listener.onBusyBegin();
    }

    @Override
    public void onBusyEnd() {
        AppLogger.LOG.debug(TAG).message(10252).log();
        listener.onBusyEnd();
    }

    @Override
    public void onCertificateDataAvailable(AstDeviceType deviceType, byte[] certData) {
        // Only the device type is logged; the certificate bytes are passed to the delegate without
        // being written to the log.
        AppLogger.LOG.debug(TAG).message(10194).value(deviceType).message(10195).log();
        listener.onCertificateDataAvailable(deviceType, certData);
    }

    @Override
    public void onConnectHwDeviceEnd(AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10231).value(status).message(10232).log();
        listener.onConnectHwDeviceEnd(status);
    }

    @Override
    public void onDeactivateEnd(AstStatus status, List<String> errorTransportDeviceIds) {
        // Builds the id text by prefixing each entry with a comma and a space, so ["a", "b"]
        // becomes ", a, b" and an empty list adds nothing. A null list throws NullPointerException
        // here, before the log line is written and before the delegate is called.
        StringBuilder aStringJoiner = new StringBuilder();
        for (String id : errorTransportDeviceIds) {
            aStringJoiner.append(", ");
            aStringJoiner.append(id);
        }
        // The joined ids are logged through text(), whereas onLoginBegin uses plainText() for its
        // joined id list.
        AppLogger.LOG.debug(TAG).message(10227).value(status).text(aStringJoiner.toString()).message(10228).log();
        listener.onDeactivateEnd(status, errorTransportDeviceIds);
    }

    @Override
    public void onDetectHwDevicesEnd(AstStatus status, List<String> connectedDevices) {
        // The list of connected devices is forwarded but not logged; only the status appears in
        // the entry.
        AppLogger.LOG.debug(TAG).message(10229).value(status).message(10230).log();
        listener.onDetectHwDevicesEnd(status, connectedDevices);
    }

    @Override
    public void onDeviceConnection(AstDeviceType deviceType, AstConnectionState connectionState) {
        AppLogger.LOG.debug(TAG).message(10166).value(deviceType).message(10167).value(connectionState).message(10168).log();
        listener.onDeviceConnection(deviceType, connectionState);
    }

    @Override
    public void onDisconnectHwDeviceEnd(AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10233).value(status).message(10234).log();
        listener.onDisconnectHwDeviceEnd(status);
    }

    @Override
    public void onDisplayMessage(AstDeviceType deviceType, String messageText, AstMessageType type) {
        int messageLength = 0;

        // Only the length of the message is logged; the text may be null.
        if (messageText != null && messageText.getBytes() != null) {
            // Counts encoded bytes in the platform default charset, not characters: "abc" gives 3,
            // while one accented letter can count as 2 under UTF-8.
            messageLength = messageText.getBytes().length;
        }

        AppLogger.LOG.debug(TAG).message(10176).value(deviceType).message(10177).number(messageLength).message(10178).log();
        listener.onDisplayMessage(deviceType, messageText, type);
    }

    @Override
    public void onGetPropertyBegin(AstDeviceType deviceType, AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10215).value(deviceType).message(10216).value(status).message(10217).log();
        listener.onGetPropertyBegin(deviceType, status);
    }

    @Override
    public void onGetPropertyEnd(AstDeviceType deviceType, AstStatus status, byte[] value, AstPropertyType type,
                                 int propertybyteIndex, int nextPropertyAddress) {
        // Only the device type and status are logged; the property bytes, the property type and
        // both index/address values go to the delegate unlogged.
        AppLogger.LOG.debug(TAG).message(10218).value(deviceType).message(10219).value(status).message(10220).log();
        listener.onGetPropertyEnd(deviceType, status, value, type, propertybyteIndex, nextPropertyAddress);
    }

    @Override
    public void onInfoHardwareDisplayMessageBegin() {
        AppLogger.LOG.debug(TAG).message(10242).log();
        listener.onInfoHardwareDisplayMessageBegin();
    }

    @Override
    public void onInfoHardwareDisplayMessageEnd() {
        AppLogger.LOG.debug(TAG).message(10243).log();
        listener.onInfoHardwareDisplayMessageEnd();
    }

    @Override
    public void onInfoHardwareTransactionBegin() {
        AppLogger.LOG.debug(TAG).message(10179).log();
        listener.onInfoHardwareTransactionBegin();
    }

    @Override
    public void onInfoHardwareTransactionEnd() {
        AppLogger.LOG.debug(TAG).message(10180).log();
        listener.onInfoHardwareTransactionEnd();
    }

    @Override
    public void onInformationAvailable(AstContextType contextType, AstInformationKey informationKey, Object information) {
        // The information object itself is not logged, only its context type and key.
        AppLogger.LOG.debug(TAG).message(10221).value(contextType).message(10222).value(informationKey).message(10223).log();
        listener.onInformationAvailable(contextType, informationKey, information);
    }

    @Override
    public void onLoginBegin(final AstDeviceType deviceType, final List<String> pinIdList) {
        // Uses the same joining as onDeactivateEnd: each pin id is prefixed with ", ", and a null
        // list throws before anything is logged or forwarded.
        StringBuilder aStringJoiner = new StringBuilder();
        for (String id : pinIdList) {
            aStringJoiner.append(", ");
            aStringJoiner.append(id);
        }
        AppLogger.LOG.debug(TAG).message(10149).value(deviceType).plainText(aStringJoiner.toString()).message(10150).log();
        listener.onLoginBegin(deviceType, pinIdList);
    }

    @Override
    public void onLoginEnd(final AstDeviceType deviceType, final AstStatus status, final String ccHolder,
                           final String expDate, final int remainingPinRetries, final int maxPinRetries) {
        // The card holder, expiry and both retry counts are forwarded but left out of the log
        // entry; only the device type and status are recorded.
        AppLogger.LOG.debug(TAG).message(10151).value(deviceType).message(10152).value(status).message(10153).log();
        listener.onLoginEnd(deviceType, status, ccHolder, expDate, remainingPinRetries, maxPinRetries);
    }

    @Override
    public void onPinChangeBegin(final AstDeviceType deviceType, final AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10156).value(deviceType).message(10157).value(status).message(10158).log();
        listener.onPinChangeBegin(deviceType, status);
    }

    @Override
    public void onPinChangeEnd(final AstDeviceType deviceType, final AstStatus status, final int transportPinsLeft) {
        AppLogger.LOG.debug(TAG).message(10159).value(deviceType).message(10160).value(status).message(10161).number(transportPinsLeft).message(10162).log();
        listener.onPinChangeEnd(deviceType, status, transportPinsLeft);
    }

    @Override
    public void onPinRequiredBegin(AstDeviceType deviceType, AstPinReason pinReason) {
        AppLogger.LOG.debug(TAG).message(10181).value(deviceType).message(10182).value(pinReason).message(10183).log();
        listener.onPinRequiredBegin(deviceType, pinReason);
    }

    @Override
    public void onPinRequiredEnd(AstDeviceType deviceType, AstStatus status, int pinEntries) {
        AppLogger.LOG.debug(TAG).message(10184).value(deviceType).message(10185).value(status).message(10186).number(pinEntries).message(10187).log();
        listener.onPinRequiredEnd(deviceType, status, pinEntries);
    }

    @Override
    public void onPinUnblockBegin() {
        AppLogger.LOG.debug(TAG).message(10203).log();
        listener.onPinUnblockBegin();
    }

    @Override
    public void onPinUnblockEnd(AstStatus status, int transportPinsLeft) {
        AppLogger.LOG.debug(TAG).message(10204).value(status).message(10205).number(transportPinsLeft).message(10206).log();
        listener.onPinUnblockEnd(status, transportPinsLeft);
    }

    @Override
    public void onPropertySynchronization(String hardwareVersionId, AstPropertyOwner propertyOwner,
                                          AstPropertySynchronizationDirection direction, AstStatus status) {
        // The hardware version id is logged with plainText(), while the owner, direction and
        // status are logged with value().
        AppLogger.LOG.debug(TAG).message(10246).plainText(hardwareVersionId).message(10247).value(propertyOwner).message(10248).value(direction)
            .message(10249).value(status)
            .message(10250).log();
        listener.onPropertySynchronization(hardwareVersionId, propertyOwner, direction, status);
    }

    @Override
    public void onReActivationEnd(AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10154).value(status).message(10155).log();
        listener.onReActivationEnd(status);
    }

    @Override
    public void onRegisterMessagingEnd(AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10255).value(status).message(10256).log();
        listener.onRegisterMessagingEnd(status);
    }

    @Override
    public void onRegisterOfflineFunctionsEnd(AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10244).value(status).message(10245).log();
        listener.onRegisterOfflineFunctionsEnd(status);
    }

    @Override
    public void onReport(AstDeviceType deviceType, int reportId) {
        AppLogger.LOG.debug(TAG).message(10224).value(deviceType).message(10225).number(reportId).message(10226).log();
        listener.onReport(deviceType, reportId);
    }

    @Override
    public void onServerConnection(AstDeviceType deviceType, AstConnectionState connectionState) {
        AppLogger.LOG.debug(TAG).message(10163).value(deviceType).message(10164).value(connectionState).message(10165).log();
        listener.onServerConnection(deviceType, connectionState);
    }

    @Override
    public void onSetPropertyBegin(AstDeviceType deviceType, AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10207).value(deviceType).message(10208).value(status).message(10209).log();
        listener.onSetPropertyBegin(deviceType, status);
    }

    @Override
    public void onSetPropertyEnd(AstDeviceType deviceType, AstStatus status, int propertyStartAddress,
                                 int nextPropertyStartAddress) {
        // Unlike onGetPropertyEnd, this entry includes both addresses as numbers alongside the
        // device type and status.
        AppLogger.LOG.debug(TAG).message(10210).value(deviceType).message(10211).value(status).message(10212).number(propertyStartAddress).message(10213)
            .number(nextPropertyStartAddress).message(10214).log();
        listener.onSetPropertyEnd(deviceType, status, propertyStartAddress, nextPropertyStartAddress);
    }

    @Override
    public void onSetUserIdEnd(AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10253).value(status).message(10254).log();
        listener.onSetUserIdEnd(status);
    }

    @Override
    public void onTransactionBegin(AstDeviceType deviceType, String transactionText,
                                   AstConfirmationType confirmationType) {
        int transactionLength = 0;

        // Only the length of the transaction text is logged; the text may be null.
        if (transactionText != null && transactionText.getBytes() != null) {
            // Uses the same default-charset byte count as onDisplayMessage. A null text leaves the
            // logged length at 0, which is also what an empty string gives.
            transactionLength = transactionText.getBytes().length;
        }

        AppLogger.LOG.debug(TAG).message(10169).value(deviceType).message(10170).number(transactionLength).message(10171)
            .value(confirmationType).message(10172).log();
        listener.onTransactionBegin(deviceType, transactionText, confirmationType);
    }

    @Override
    public void onTransactionBlockBegin(AstDeviceType deviceType, int numberOfTransactions) {
        AppLogger.LOG.debug(TAG).message(10237).value(deviceType).message(10238).number(numberOfTransactions).message(10239).log();
        listener.onTransactionBlockBegin(deviceType, numberOfTransactions);
    }

    @Override
    public void onTransactionBlockEnd(AstDeviceType deviceType) {
        AppLogger.LOG.debug(TAG).message(10240).value(deviceType).message(10241).log();
        listener.onTransactionBlockEnd(deviceType);
    }

    @Override
    public void onTransactionEnd(AstDeviceType deviceType, AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10173).value(deviceType).message(10174).value(status).message(10175).log();
        listener.onTransactionEnd(deviceType, status);
    }

    @Override
    public void onTransportPinBegin(AstCheckPinReason astCheckPinReason) {
        AppLogger.LOG.debug(TAG).message(10199).value(astCheckPinReason).message(10200).log();
        listener.onTransportPinBegin(astCheckPinReason);
    }

    @Override
    public void onTransportPinEnd(AstStatus status) {
        AppLogger.LOG.debug(TAG).message(10201).value(status).message(10202).log();
        listener.onTransportPinEnd(status);
    }

    @Override
    public void onUrlBlocked(String httpUrl, AstUrlBlockedReason blockedReason) {
        // The URL is logged through the logger's url() step rather than plainText(); the block
        // reason is logged with value().
        AppLogger.LOG.debug(TAG).message(10196).url(httpUrl).message(10197).value(blockedReason).message(10198).log();
        listener.onUrlBlocked(httpUrl, blockedReason);
    }
}
