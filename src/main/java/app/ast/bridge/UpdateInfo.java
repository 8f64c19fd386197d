package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;

/**
 * An update information callback held by {@link AstUpdateDispatcher} until it is delivered. Built
 * empty as a placeholder, or filled with the callback's values.
 */
public class UpdateInfo {

    public AstDeviceType deviceType;
    public AstStatus status;
    public AstUpdateType updateType;
    public String releaseNotes;
    public String infoUrl;
    public int payloadSize;

    public UpdateInfo() {
    }

    public UpdateInfo(AstDeviceType deviceType, AstStatus status, AstUpdateType updateType, String releaseNotes,
                      String infoUrl, int payloadSize) {
        update(deviceType, status, updateType, releaseNotes, infoUrl, payloadSize);
    }

    public void update(AstDeviceType deviceType, AstStatus status, AstUpdateType updateType, String releaseNotes,
                       String infoUrl, int payloadSize) {
        this.deviceType = deviceType;
        this.status = status;
        this.updateType = updateType;
        this.releaseNotes = releaseNotes;
        this.infoUrl = infoUrl;
        this.payloadSize = payloadSize;
    }

    @Override
    public String toString() {
        return "UpdateInfo{deviceType=" + deviceType + ", status=" + status + ", updateType=" + updateType
                + ", releaseNotes=" + releaseNotes + ", infoUrl=" + infoUrl + ", payloadSize=" + payloadSize + "}";
    }
}
