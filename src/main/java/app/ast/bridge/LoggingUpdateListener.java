/*
 * Decorates an AstUpdateListener: each update callback first writes a debug log line with the
 * device type and status, then forwards the unchanged arguments to the current target. The target
 * starts as the default listener given at construction and can be swapped at runtime; passing null
 * restores the default.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;

/**
 * Logging wrapper for {@link AstUpdateListener}
 */
public class LoggingUpdateListener implements AstUpdateListener {

    public static final String TAG = AppLogger.tagFor(LoggingUpdateListener.class);

    public final AstUpdateListener defaultListener;
    public AstUpdateListener target;

    public LoggingUpdateListener(AstUpdateListener defaultListener) {
        this.defaultListener = defaultListener;
        this.target = defaultListener;
    }

    public AstUpdateListener getDefaultListener() {
        return defaultListener;
    }

    public void setTarget(AstUpdateListener target) {
        // For example, setTarget(custom) followed by setTarget(null) routes callbacks to
        // defaultListener again.
        this.target = target == null ? defaultListener : target;
    }

    @Override
    public void onOpenInfoUrlEnd(AstDeviceType deviceType, AstUpdateStatus result) {
        AppLogger.LOG.d(TAG).appendMessage(10671).appendValue(deviceType).appendMessage(10672).appendValue(result).appendMessage(10673).log();
        // Logging happens before forwarding, so the line is written even when the target throws.
        target.onOpenInfoUrlEnd(deviceType, result);
    }

    @Override
    public void onUpdateBegin(AstDeviceType deviceType, AstUpdateStatus result) {
        AppLogger.LOG.d(TAG).appendMessage(10668).appendValue(deviceType).appendMessage(10669).appendValue(result).appendMessage(10670).log();
        target.onUpdateBegin(deviceType, result);
    }

    @Override
    public void onUpdateInformationAvailable(AstDeviceType deviceType, AstStatus updateStatus, String firmwareVersion, String attestation, AstUpdateType updateType, int downloadSize) {
        // Only device type and status are logged; firmware version, attestation, update type and
        // download size pass through unlogged.
        AppLogger.LOG.d(TAG).appendMessage(10674).appendValue(deviceType).appendMessage(10675).appendValue(updateStatus).appendMessage(10676).log();
        target.onUpdateInformationAvailable(deviceType, updateStatus, firmwareVersion, attestation, updateType, downloadSize);
    }
}
