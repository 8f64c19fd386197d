package com.selrira.midapp.ast.api;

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

public interface AstSdkListener {
    void appExit(int exitCode);

    Object getAppConfigParameter(AstConfigParameter configKey);

    void onActivationBegin(AstDeviceType deviceType);

    void onActivationEnd(AstDeviceType deviceType, AstStatus status);

    void onAlert(AstDeviceType deviceType, int volume, int numberOfRepetitions);

    void onBusyBegin();

    void onBusyEnd();

    void onCertificateDataAvailable(AstDeviceType deviceType, byte[] certData);

    void onConnectHwDeviceEnd(AstStatus status);

    void onDeactivateEnd(AstStatus status, List<String> errorTransportDeviceIds);

    void onDetectHwDevicesEnd(AstStatus status, List<String> connectedDevices);

    void onDeviceConnection(AstDeviceType deviceType, AstConnectionState connectionState);

    void onDisconnectHwDeviceEnd(AstStatus status);

    void onDisplayMessage(AstDeviceType deviceType, String messageText, AstMessageType type);

    void onGetPropertyBegin(AstDeviceType deviceType, AstStatus status);

    void onGetPropertyEnd(AstDeviceType deviceType, AstStatus status, byte[] value, AstPropertyType type, int propertybyteIndex, int nextPropertyAddress);

    void onInfoHardwareDisplayMessageBegin();

    void onInfoHardwareDisplayMessageEnd();

    void onInfoHardwareTransactionBegin();

    void onInfoHardwareTransactionEnd();

    void onInformationAvailable(AstContextType contextType, AstInformationKey informationKey, Object information);

    void onLoginBegin(AstDeviceType deviceType, List<String> pinIdList);

    void onLoginEnd(AstDeviceType deviceType, AstStatus status, String ccHolder, String expDate, int remainingPinRetries, int maxPinRetries);

    void onPinChangeBegin(AstDeviceType deviceType, AstStatus status);

    void onPinChangeEnd(AstDeviceType deviceType, AstStatus status, int transportPinsLeft);

    void onPinRequiredBegin(AstDeviceType deviceType, AstPinReason pinReason);

    void onPinRequiredEnd(AstDeviceType deviceType, AstStatus status, int pinEntries);

    void onPinUnblockBegin();

    void onPinUnblockEnd(AstStatus status, int transportPinsLeft);

    void onPropertySynchronization(String hardwareVersionId, AstPropertyOwner propertyOwner, AstPropertySynchronizationDirection direction, AstStatus status);

    void onReActivationEnd(AstStatus status);

    void onRegisterMessagingEnd(AstStatus status);

    void onRegisterOfflineFunctionsEnd(AstStatus status);

    void onReport(AstDeviceType deviceType, int reportId);

    void onServerConnection(AstDeviceType deviceType, AstConnectionState connectionState);

    void onSetPropertyBegin(AstDeviceType deviceType, AstStatus status);

    void onSetPropertyEnd(AstDeviceType deviceType, AstStatus status, int propertyStartAddress, int nextPropertyStartAddress);

    void onSetUserIdEnd(AstStatus status);

    void onTransactionBegin(AstDeviceType deviceType, String transactionText, AstConfirmationType confirmationType);

    void onTransactionBlockBegin(AstDeviceType deviceType, int numberOfTransactions);

    void onTransactionBlockEnd(AstDeviceType deviceType);

    void onTransactionEnd(AstDeviceType deviceType, AstStatus status);

    void onTransportPinBegin(AstCheckPinReason astCheckPinReason);

    void onTransportPinEnd(AstStatus status);

    void onUrlBlocked(String httpUrl, AstUrlBlockedReason blockedReason);
}
