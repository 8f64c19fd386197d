/*
 * Reads SDK configuration parameters through a ConfigParameterReader and runs host-device checks
 * for the virtual device, reporting failures to an AstSdkListener. The constructor reads the
 * bundle parameter first and sets it as ConfigStorage's base path, so construction fails with
 * InvalidParameterException when that parameter cannot be read. The getters read their parameter
 * on each call and let SdkException reach the caller. The two check methods instead turn failures
 * into an AstStatus and send the error code to the listener on a new ReportThread.
 */
package app.ast.bridge;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ContextHolder;
import com.selrira.midapp.ast.sdk.sdkapi.LoggingSdkListener;
import com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.lang.reflect.Field;
import java.security.InvalidParameterException;
import java.util.List;

public class AstManager {
    public static final String TAG;
    public final String bundle;

    /**
     * Fixed to VIRTUALDEVICE in the static block; ReportThread reads it through getDeviceType, so
     * every asynchronous report is tagged with this device type.
     */
    public static final AstDeviceType deviceType;

    public final ConfigParameterReader configReader;

    public AstSdkListener listener;

    static {
        TAG = AppLogger.tagFor(AstManager.class);
        deviceType = AstDeviceType.VIRTUALDEVICE;
    }

    public AstManager(LoggingSdkListener listener) {
        // The reader gets the same listener that this manager keeps, so parameter errors and
        // manager reports reach one listener.
        this.configReader = new ConfigParameterReader(listener);
        this.listener = listener;

        try {
            this.bundle = this.configReader.getParameter(String.class, AstConfigParameter.CONFIG_BUNDLE);
            // The base path is set while the object is being built, so it is in place before any
            // later call on this manager.
            ConfigStorage.INSTANCE.getInstance().setBasePath(this.bundle);
        } catch (SdkException e) {
            // The detail is reported synchronously before the rethrow; because bundle is final and
            // unassigned on this path, the constructor has to throw here.
            this.listener.onReport(AstDeviceType.VIRTUALDEVICE, e.detail);
            throw new InvalidParameterException("Invalid AstConfigParameter.CONFIG_BUNDLE: " + e.detail);
        }
    }

    /**
     * Each call starts its own thread, so the caller never waits on the listener; reports from
     * several calls may arrive in any order.
     */
    private void reportErrorAsync(int code) {
        new ReportThread(code, this.listener).start();
    }

    public static AstDeviceType getDeviceType() {
        return deviceType;
    }

    private String getAllowedHostDevices() throws SdkException {
        return this.configReader.getParameter(String.class, AstConfigParameter.ALLOWED_HOST_DEVICES);
    }

    public AstStatus checkPhoneStatePermission() {
        // ContextHolder must already hold a context, since both the package manager and the
        // package name come from it.
        PackageManager mgr = ContextHolder.INSTANCE.getContext().getPackageManager();
        String packageName = ContextHolder.INSTANCE.getContext().getPackageName();

        // The permission is only checked on API levels 26 to 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (mgr.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName) == PackageManager.PERMISSION_DENIED) {
                reportErrorAsync(SdkErrorCode.ERROR_MISSING_READ_PHONE_STATE_PERMISSION.getCode());
                // The status is returned at once while the error report is still being delivered
                // on the other thread.
                return AstStatus.INTERNAL_ERROR;
            }
        }
        return AstStatus.OK;
    }

    public int getBluetoothDisableTimeout() throws SdkException {
        return this.configReader.getParameter(Integer.class, AstConfigParameter.BLUETOOTH_DISABLE_TIMEOUT);
    }

    public CertificatePolicy getCertificatePolicy() throws SdkException {
        String parameter = this.configReader.getParameter(String.class, AstConfigParameter.CERTIFICATE_POLICY);
        // Matching is exact and case-sensitive: "software" and "hardware" map to their policies,
        // and any other string, such as "Software" or "both", maps to BOTH.
        return parameter.equals("software") ? CertificatePolicy.SOFTWARE :
                parameter.equals("hardware") ? CertificatePolicy.HARDWARE : CertificatePolicy.BOTH;
    }

    public String getBundle() throws SdkException {
        return this.bundle;
    }

    public String getWebViewErrorPage() throws SdkException {
        return this.configReader.getParameter(String.class, AstConfigParameter.WEB_VIEW_ERROR_PAGE);
    }

    public List<String> getWhitelist() throws SdkException{
        return this.configReader.getStringListParameter(AstConfigParameter.WHITELIST);
    }

    /**
     * Accepts ALLOWED_HOST_DEVICES when it is ".*" or has the form operator, size class, ";",
     * operator, three digits, and then compares those digits with the device's smallest screen
     * width in dp.
     */
    public AstStatus checkScreenSize() {
        AstStatus result = AstStatus.OK;
        AstInformationKey information = AstInformationKey.UNSUPPORTED_HOST_DEVICE;
        AstContextType context = AstContextType.SYSTEM;
        AstStatus status = AstStatus.INVALID_STATE;

        Configuration config = ContextHolder.INSTANCE.getContext().getResources().getConfiguration();

        String allowedHostDevices = "";

        try {
            allowedHostDevices = this.getAllowedHostDevices();
        } catch (SdkException e) {
            this.reportErrorAsync(e.detail);
            // A parameter that cannot be read gives INVALID_PARAMETER, unlike a malformed or
            // unmatched value, which gives INVALID_STATE.
            return AstStatus.INVALID_PARAMETER;
        }

        // Taken before validation; for ".*" it is -1, but that case returns before the index is
        // used.
        int sizeSectionIndex = allowedHostDevices.indexOf(';');
        Boolean checkGreater = Boolean.FALSE;

        AppLogger.LOG.debug(TAG).event(10366).log();

        // matches() must cover the whole string, and [<>][=] admits only ">=" and "<=", so
        // "<=normal;>=600" passes while ">600" or "<=normal;>=60" do not.
        if (!allowedHostDevices.matches("^(\\.\\*|[<>][=](small|normal|large|xlarge)[;][<>][=][0-9]{3})")) {
            AppLogger.LOG.debug(TAG).event(10367).text(allowedHostDevices).log();

            // A malformed value is reported as UNSUPPORTED_HOST_DEVICE in the SYSTEM context, with
            // no extra data, before INVALID_STATE is returned.
            this.listener.onInformationAvailable(context, information, null);

            return status;
        }

        if (allowedHostDevices.equals(".*")) {
            AppLogger.LOG.debug(TAG).event(10368).log();

            return result;
        }

        // Keeps the part from the semicolon on, for example ";>=600"; the size class before it is
        // validated but takes no part in the comparison.
        String sizeSectionString = allowedHostDevices.substring(sizeSectionIndex).trim();

        // Only the operator after the semicolon sets the direction; the first operator is ignored.
        if (sizeSectionString.contains(">=")) {
            checkGreater = Boolean.TRUE;
        }

        // Stripping the operator and semicolon characters leaves just the digits, ";>=600"
        // becoming "600".
        sizeSectionString = sizeSectionString.replaceAll("[><=;]", "");

        AppLogger.LOG.debug(TAG).event(10369).text(sizeSectionString)
                .event(10370).text(Build.VERSION.SDK_INT).log();

        // Cannot fail to parse, because the regex has already required exactly three digits here.
        Integer compareValue = Integer.valueOf(sizeSectionString).intValue();

        int smallestScreenWidthDp = 0;

        try {
            // The field is read reflectively, and any failure in the lookup or the read is caught
            // below and becomes an error report and INVALID_STATE.
            Field field = config.getClass().getDeclaredField("smallestScreenWidthDp");
            smallestScreenWidthDp = field.getInt(config);

            AppLogger.LOG.debug(TAG).event(10371).text(smallestScreenWidthDp).log();

            // Both bounds include the limit: with ">=600", a width of 720 or 600 returns OK and
            // 411 falls through; with "<=600", 600 returns OK.
            if ((smallestScreenWidthDp <= compareValue && !checkGreater) || (smallestScreenWidthDp >= compareValue && checkGreater)) {
                AppLogger.LOG.debug(TAG).event(10372).log();

                return result;
            }
        } catch (Exception e) {
            this.reportErrorAsync(SdkErrorCode.ERROR_ALLOWED_HOST_DEVICES_ACCESSING_DEVICE_CONFIG.getCode());
            AppLogger.LOG.debug(TAG).event(10373).log();

            return status;
        }

        AppLogger.LOG.debug(TAG).event(10376).log();

        // A screen outside the allowed range is reported exactly as a malformed value is.
        this.listener.onInformationAvailable(context, information, null);

        return status;
    }

    public enum CertificatePolicy {
        SOFTWARE,
        HARDWARE,
        BOTH
    }

    /**
     * Helper thread class to report an error code to the listener on a separate thread.
     */
    public class ReportThread extends Thread {
        public int errorCode;
        public AstSdkListener listener;

        public ReportThread(int errorCode, AstSdkListener listener) {
            this.errorCode = errorCode;
            this.listener = listener;
        }

        @Override
        public void run() {
            // The device type comes from the static field, so every report this thread sends is
            // for VIRTUALDEVICE.
            this.listener.onReport(AstManager.getDeviceType(), this.errorCode);
        }
    }
}
