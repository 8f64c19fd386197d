package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;

public interface AstUpdateListener {
    void onOpenInfoUrlEnd(AstDeviceType deviceType, AstUpdateStatus result);

    void onUpdateBegin(AstDeviceType deviceType, AstUpdateStatus result);

    void onUpdateInformationAvailable(AstDeviceType deviceType, AstStatus updateStatus, String firmwareVersion, String attestation, AstUpdateType updateType, int downloadSize);
}
