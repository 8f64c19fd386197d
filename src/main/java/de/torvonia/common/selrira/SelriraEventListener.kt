/*
 * Implements the Selrira SDK listener. Every callback logs its arguments through Timber. A subset
 * of callbacks wraps its data in a SelriraResult subtype and pushes it to the injected Subject:
 * activation begin and end, alert, deactivate end, login begin and end, and PIN change begin and
 * end. Most callbacks that receive a device type also store it in lastDeviceType, so the mutable
 * fields carry the latest state seen across callbacks. The owner must set userId before the SDK
 * calls onLoginBegin, because that value decides which event a login start emits.
 * getAppConfigParameter answers the SDK's configuration queries, including the config path given
 * at construction.
 */
package de.torvonia.common.selrira

import com.selrira.midapp.ast.api.AstSdkListener
import com.selrira.midapp.ast.api.enums.AstCheckPinReason
import com.selrira.midapp.ast.api.enums.AstConfigParameter
import com.selrira.midapp.ast.api.enums.AstConfirmationType
import com.selrira.midapp.ast.api.enums.AstConnectionState
import com.selrira.midapp.ast.api.enums.AstContextType
import com.selrira.midapp.ast.api.enums.AstDeviceType
import com.selrira.midapp.ast.api.enums.AstInformationKey
import com.selrira.midapp.ast.api.enums.AstMessageType
import com.selrira.midapp.ast.api.enums.AstPinReason
import com.selrira.midapp.ast.api.enums.AstPropertyOwner
import com.selrira.midapp.ast.api.enums.AstPropertySynchronizationDirection
import com.selrira.midapp.ast.api.enums.AstPropertyType
import com.selrira.midapp.ast.api.enums.AstStatus
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason

import io.reactivex.subjects.Subject

import kotlin.text.Charsets

import timber.log.Timber

/**
 * Listens to the events of the Selrira SDK, logs them and forwards the relevant ones to [eventSubject].
 */
class SelriraEventListener(private val eventSubject: Subject<SelriraResult>,
                                  private val sdkConfigPath: String) : AstSdkListener {

    /**
     * Set to true only by onActivationBegin. Nothing in this class sets it back to false, so once
     * an activation has begun it stays true for this listener unless other code clears it.
     */
    var activationOfDeviceOrAppRequired = false
    /**
     * Holds the eventId of the latest onReport call. Each report overwrites it, and it stays 0
     * until the first report arrives.
     */
    var lastErrorEventId : Int = 0
    /**
     * Each callback that receives a device type overwrites this field, so it reflects the last
     * device the SDK mentioned in any callback, not necessarily the one of the current flow.
     */
    var lastDeviceType : AstDeviceType = AstDeviceType.MIDENTITY

    /**
     * Replaced by the SDK's user id list in onLoginBegin and onDeactivateEnd, and null until
     * either of them runs.
     */
    var activatedUsers: List<String>? = null
    /**
     * onLoginBegin checks this value against the SDK's list. While it is null, every login begin
     * is reported as ACTIVATION_START.
     */
    var userId: String? = null

    /**
     * Only logs the exit code and pushes nothing to the subject.
     */
    override fun appExit(code: Int) {
        Timber.v("appExit: $code")
    }

    /**
     * The return type is non-null Any, so any parameter not matched below gets an empty string
     * instead of null.
     */
    override fun getAppConfigParameter(parameter: AstConfigParameter): Any {
        Timber.v("getAppConfigParameter: $parameter")
        return when (parameter) {
            // A CERTIFICATE_POLICY query always gets the fixed string "software".
            AstConfigParameter.CERTIFICATE_POLICY -> "software"
            // This pattern allows every host device.
            AstConfigParameter.ALLOWED_HOST_DEVICES -> ".*"
            // Hands the SDK the config bundle path passed to the constructor.
            AstConfigParameter.CONFIG_BUNDLE -> sdkConfigPath
            else -> ""
        }
    }

    /**
     * On activation begin.
     */
    override fun onActivationBegin(deviceType: AstDeviceType) {
        // Records the device first, so subscribers that react to the event can read the matching
        // lastDeviceType.
        lastDeviceType = deviceType
        Timber.v("onActivationBegin: $deviceType")
        // The event is emitted before the flag below is set. A subscriber that runs synchronously
        // on this thread therefore still reads activationOfDeviceOrAppRequired as false.
        eventSubject.onNext(
            ActivationState(
                SelriraResult.Event.ACTIVATION_START
            )
        )
        activationOfDeviceOrAppRequired = true
    }

    /**
     * On activation end.
     */
    override fun onActivationEnd(deviceType: AstDeviceType, status: AstStatus) {
        lastDeviceType = deviceType
        Timber.v("onActivationEnd: $deviceType, $status")
        // The status is forwarded so subscribers can tell a successful activation from a failed
        // one. The activation flag is left unchanged here.
        eventSubject.onNext(
            ActivationState(
                SelriraResult.Event.ACTIVATION_END,
                status
            )
        )
    }

    /**
     * On alert.
     */
    override fun onAlert(deviceType: AstDeviceType, alertCode: Int, alertSubCode: Int) {
        lastDeviceType = deviceType
        // Alerts are logged at error level, unlike most callbacks, which use verbose level.
        Timber.e("onAlert: $alertCode, $alertSubCode")

        // Only the pair 32 and 22 triggers an extra log line about the config file. For example,
        // 32 and 21 gets no extra line, and the alert event below is forwarded in every case.
        if ( alertCode == 32 && alertSubCode == 22) {
            Timber.e("onAlert: The sdk_config.xml might be broken! One entry or signature is faulty")
        }
        eventSubject.onNext(
            AlertState(
                SelriraResult.Event.ALERT_ERROR, alertCode, alertSubCode
            )
        )
    }

    /**
     * On busy begin.
     */
    override fun onBusyBegin() {
        Timber.v("onBusyBegin")
    }

    /**
     * On busy end.
     */
    override fun onBusyEnd() {
        Timber.v("onBusyEnd")
    }

    /**
     * On certificate data available.
     */
    override fun onCertificateDataAvailable(deviceType: AstDeviceType, certificate: ByteArray) {
        Timber.v("onCertificateDataAvailable: $deviceType")
    }

    /**
     * On connect hw device end.
     */
    override fun onConnectHwDeviceEnd(status: AstStatus) {
        Timber.v("onConnectHwDeviceEnd: $status")
    }

    /**
     * On deactivate end.
     */
    override fun onDeactivateEnd(status: AstStatus, userIdList: List<String>) {
        // The same status value goes to the log and to the emitted DeactivateState.
        Timber.v("onDeactivateEnd: $status, $userIdList")
        // After a deactivation, the SDK's list of remaining users replaces the cached list that
        // onLoginBegin also writes.
        activatedUsers = userIdList
        eventSubject.onNext(
            DeactivateState(
                SelriraResult.Event.DEACTIVATE_END, status
            )
        )
    }

    /**
     * On detect hw devices end.
     */
    override fun onDetectHwDevicesEnd(status: AstStatus, availableDevices: MutableList<String>) {
        Timber.v("onDetectHwDevicesEnd: $status, $availableDevices")
    }

    /**
     * On device connection.
     */
    override fun onDeviceConnection(deviceType: AstDeviceType, connectionState: AstConnectionState) {
        lastDeviceType = deviceType
        Timber.v("onDeviceConnection: $deviceType, $connectionState")
    }

    /**
     * On disconnect hw device end.
     */
    override fun onDisconnectHwDeviceEnd(status: AstStatus) {
        Timber.v("onDisconnectHwDeviceEnd: $status")
    }

    /**
     * On display message.
     */
    override fun onDisplayMessage(deviceType: AstDeviceType, displayData: String, messageType: AstMessageType) {
        lastDeviceType = deviceType
        Timber.v("onDisplayMessage: $deviceType, $displayData, $messageType")
    }

    /**
     * On get property begin.
     */
    override fun onGetPropertyBegin(deviceType: AstDeviceType, status: AstStatus) {
        lastDeviceType = deviceType
        Timber.v("onGetPropertyBegin: $status")
    }

    /**
     * On get property end.
     */
    override fun onGetPropertyEnd(
        deviceType: AstDeviceType,
        status: AstStatus,
        propertyData: ByteArray,
        propertyType: AstPropertyType,
        code: Int,
        detail: Int
    ) {
        lastDeviceType = deviceType
        Timber.v("onGetPropertyEnd: $deviceType, $status, $propertyData, $propertyType, $code, $detail")
    }

    /**
     * On info hardware display message begin.
     */
    override fun onInfoHardwareDisplayMessageBegin() {
        Timber.v("onInfoHardwareDisplayMessageBegin")
    }

    /**
     * On info hardware display message end.
     */
    override fun onInfoHardwareDisplayMessageEnd() {
        Timber.v("onInfoHardwareDisplayMessageEnd")
    }

    /**
     * On info hardware transaction begin.
     */
    override fun onInfoHardwareTransactionBegin() {
        Timber.v("onInfoHardwareTransactionBegin")
    }

    /**
     * On info hardware transaction end.
     */
    override fun onInfoHardwareTransactionEnd() {
        Timber.v("onInfoHardwareTransactionEnd")
    }

    /**
     * On information available.
     */
    override fun onInformationAvailable(
        contextType: AstContextType,
        localPropertyKey: AstInformationKey,
        localPropertyValue: Any?
    ) {
        // Only a ByteArray is decoded, as UTF-8, for the log. Any other type, including null, is
        // logged as "unknownValue", and nothing is emitted.
        val localValue = if (localPropertyValue is ByteArray) String(localPropertyValue, Charsets.UTF_8) else "unknownValue"
        Timber.v("onInformationAvailable: $contextType, $localPropertyKey, $localValue")
    }

    /**
     * On login begin.
     */
    override fun onLoginBegin(deviceType: AstDeviceType, userIdList: MutableList<String>) {
        lastDeviceType = deviceType
        Timber.v("onLoginBegin: $deviceType")
        // The cached list is overwritten before the membership check, so activatedUsers always
        // matches the list the decision below is based on.
        activatedUsers = userIdList

        // Copied into a local val so Kotlin can smart-cast it to non-null for contains. A mutable
        // property cannot be smart-cast.
        val localUser = userId

        // A user that is not yet activated has to go through the activation first
        if (localUser != null && userIdList.contains(localUser)) {

            // For example, if userId is "u1" and the list is ["u1", "u2"], the user is already
            // known and a login start is emitted.
            eventSubject.onNext(
                LoginState(
                    SelriraResult.Event.LOGIN_START
                )
            )
        } else {

            // Reached when userId is null or not in the list, for example userId "u3" with the
            // list ["u1"]. The activation case is still wrapped in a LoginState, not an
            // ActivationState.
            eventSubject.onNext(
                LoginState(
                    SelriraResult.Event.ACTIVATION_START
                )
            )
        }
    }

    /**
     * On login end.
     */
    override fun onLoginEnd(deviceType: AstDeviceType, status: AstStatus, loginInfo: String?, extraInfo: String?, remainingTries: Int, timeoutSec: Int) {
        lastDeviceType = deviceType
        Timber.v("onLoginEnd: $deviceType, $status, $loginInfo, $remainingTries, $timeoutSec")
        // remainingTries and timeoutSec are forwarded so subscribers can react to a failed
        // attempt. extraInfo is neither logged nor forwarded.
        eventSubject.onNext(
            LoginState(
                SelriraResult.Event.LOGIN_END, status, loginInfo, remainingTries, timeoutSec
            )
        )
    }

    /**
     * On pin change begin.
     */
    override fun onPinChangeBegin(deviceType: AstDeviceType, status: AstStatus) {
        lastDeviceType = deviceType
        Timber.v("onPinChangeBegin: $deviceType, $status")
        // The begin status is forwarded with the request event, so subscribers see a PIN change
        // start even when its status is not a success.
        eventSubject.onNext(
            PinChangeState(
                SelriraResult.Event.PIN_CHANGE_REQUEST_START, status
            )
        )
    }

    /**
     * On pin change end.
     */
    override fun onPinChangeEnd(deviceType: AstDeviceType, status: AstStatus, timeoutSec: Int) {
        lastDeviceType = deviceType
        Timber.v("onPinChangeEnd: $deviceType, $status, $timeoutSec")
        // The SDK's timeout in seconds travels with the end event, alongside the status.
        eventSubject.onNext(
            PinChangeState(
                SelriraResult.Event.PIN_CHANGE_END, status, timeoutSec
            )
        )
    }

    /**
     * On pin required begin.
     */
    override fun onPinRequiredBegin(deviceType: AstDeviceType, reason: AstPinReason) {
        lastDeviceType = deviceType
        // Only the device and log are updated, and no event reaches the subject.
        Timber.v("onPinRequiredBegin: $reason")
    }

    /**
     * On pin required end.
     */
    override fun onPinRequiredEnd(deviceType: AstDeviceType, status: AstStatus, code: Int) {
        lastDeviceType = deviceType
        // code is received but is not logged or forwarded.
        Timber.v("onPinRequiredEnd: $status")
    }

    /**
     * On pin unblock begin.
     */
    override fun onPinUnblockBegin() {
        Timber.v("onPinUnblockBegin")

    }

    /**
     * On pin unblock end.
     */
    override fun onPinUnblockEnd(status: AstStatus, code: Int) {
        // Logged only and has no effect on the subject or the fields.
        Timber.v("onPinUnblockEnd: $status, $code")
    }

    /**
     * Property synchronization results are logged only.
     */
    override fun onPropertySynchronization(propertyKey: String, propertyOwner: AstPropertyOwner, synchronizationDirection: AstPropertySynchronizationDirection, status: AstStatus) {
        Timber.v("onPropertySynchronization: $propertyKey, $propertyOwner, $synchronizationDirection, $status")
    }

    override fun onReActivationEnd(status: AstStatus) {
        Timber.v("onReActivationEnd: $status")
    }

    override fun onRegisterMessagingEnd(status: AstStatus) {
        Timber.v("onRegisterMessagingEnd: $status")
    }

    override fun onRegisterOfflineFunctionsEnd(status: AstStatus) {
        Timber.v("onRegisterOfflineFunctionsEnd: $status")
    }

    /**
     * On report.
     */
    override fun onReport(deviceType: AstDeviceType, eventId: Int) {
        lastDeviceType = deviceType
        // Only the latest event id is kept, and earlier reports are lost when a new one arrives.
        lastErrorEventId = eventId
        // Logged at error level, like onAlert, but no event is emitted.
        Timber.e("onReport: $deviceType, $eventId")
    }

    /**
     * On server connection.
     */
    override fun onServerConnection(deviceType: AstDeviceType, state: AstConnectionState) {
        lastDeviceType = deviceType
        Timber.v("onServerConnection: $deviceType, $state")
    }

    /**
     * On set property begin.
     */
    override fun onSetPropertyBegin(deviceType: AstDeviceType, status: AstStatus) {
        lastDeviceType = deviceType
        Timber.v("onSetPropertyBegin: $status")
    }

    /**
     * On set property end.
     */
    override fun onSetPropertyEnd(deviceType: AstDeviceType, status: AstStatus, code: Int, detail: Int) {
        lastDeviceType = deviceType
        Timber.v("onSetPropertyEnd: $deviceType, $status, $code, $detail")
    }

    /**
     * On set user id end.
     */
    override fun onSetUserIdEnd(status: AstStatus) {
        // Logged only, so code that sets userId gets no confirmation through the subject.
        Timber.v("onSetUserIdEnd: $status")
    }

    /**
     * On transaction begin
     */
    override fun onTransactionBegin(deviceType: AstDeviceType, displayData: String, confirmationType: AstConfirmationType) {
        lastDeviceType = deviceType
        Timber.v("onTransactionBegin: $deviceType, $displayData, $confirmationType")
    }

    /**
     * On transaction block begin
     */
    override fun onTransactionBlockBegin(deviceType: AstDeviceType, timeoutSec: Int) {
        lastDeviceType = deviceType
        Timber.v("onTransactionBlockBegin: $deviceType, $timeoutSec")
    }

    /**
     * On transaction block end
     */
    override fun onTransactionBlockEnd(deviceType: AstDeviceType) {
        lastDeviceType = deviceType
        Timber.v("onTransactionBlockEnd: $deviceType")
    }

    /**
     * On transaction end.
     */
    override fun onTransactionEnd(deviceType: AstDeviceType, status: AstStatus) {
        lastDeviceType = deviceType
        // Transaction callbacks update lastDeviceType and log, but none of them emits an event.
        Timber.v("onTransactionEnd: $deviceType, $status")
    }

    /**
     * On transport pin begin.
     */
    override fun onTransportPinBegin(checkPinReason: AstCheckPinReason) {
        Timber.v("onTransportPinBegin: $checkPinReason")
    }

    /**
     * On transport pin end.
     */
    override fun onTransportPinEnd(status: AstStatus) {
        Timber.v("onTransportPinEnd: $status")
    }

    /**
     * On url blocked.
     */
    override fun onUrlBlocked(url: String, reason: AstUrlBlockedReason) {
        // The blocked URL and reason appear only in the log.
        Timber.v("onUrlBlocked: $url, $reason")
    }
}
