/*
 * Reads application configuration values from an AstSdkListener and checks them against a
 * per-parameter table of error codes before handing them back. Both getters fetch the raw object
 * from the listener and throw an SdkException with the parameter's null error when a required
 * value is absent. getParameter then returns the value cast to the requested type.
 * describeParameter supplies the table as a fresh ParameterInfo on each call, so every check
 * evaluates the switch again. Every exception carries the DEFAULT_ROUTER alert key.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.util.List;

public class ConfigParameterReader {

  /**
   * Error codes for one parameter plus whether it must be present; as an inner (non-static) class,
   * each instance is tied to a ConfigParameterReader.
   */
  public class ParameterInfo {
    /**
     * Code used when a required value is missing; it is null for the optional parameters, where
     * the null check never reads it.
     */
    public SdkErrorCode nullError;

    public SdkErrorCode typeError;

    /**
     * When false, a missing value is returned as null instead of raising an error.
     */
    public boolean required;

    public ParameterInfo(SdkErrorCode nullError, SdkErrorCode typeError,
                         boolean required) {
      super();
      this.nullError = nullError;
      this.typeError = typeError;
      this.required = required;
    }
  }

  /**
   * Alert key attached to every SdkException thrown by this class.
   */
  public static final AlertKey DEFAULT_ROUTER = AlertKey.ROUTER;

  public final AstSdkListener sdkListener;

  public ConfigParameterReader(AstSdkListener sdkListener) {
    super();
    this.sdkListener = sdkListener;
  }

  /**
   * CONFIG_BUNDLE, WHITELIST and WEB_VIEW_ERROR_PAGE are the optional entries; every other listed
   * parameter is required and has its own null error code.
   */
  private ParameterInfo describeParameter(
      AstConfigParameter configParameter) {
    switch (configParameter) {
    case ALLOWED_HOST_DEVICES:
      return new ParameterInfo(SdkErrorCode.PARAM_ALLOWED_HOST_DEVICES_IS_NULL,
                               SdkErrorCode.PARAM_ALLOWED_HOST_DEVICES_TYPE,
                               true);
    case ALLOW_OFFLINE_PIN_VERIFICATION:
      return new ParameterInfo(SdkErrorCode.PARAM_ALLOW_OFFLINE_PIN_VERIFICATION_NULL,
                               SdkErrorCode.PARAM_ALLOW_OFFLINE_PIN_VERIFICATION_TYPE,
                               true);
    case BLUETOOTH_DISABLE_TIMEOUT:
      return new ParameterInfo(SdkErrorCode.PARAM_BLUETOOTH_DISABLE_TIMEOUT_NULL,
                               SdkErrorCode.PARAM_BLUETOOTH_DISABLE_TIMEOUT_TYPE,
                               true);
    case CERTIFICATE_POLICY:
      return new ParameterInfo(SdkErrorCode.PARAM_CERTIFICATE_POLICY_IS_NULL,
                               SdkErrorCode.PARAM_CERTIFICATE_POLICY_TYPE,
                               true);
    case CONNECTION_RETRY_COUNTER:
      return new ParameterInfo(SdkErrorCode.PARAM_CONNECTION_RETRY_COUNTER_IS_NULL,
                               SdkErrorCode.PARAM_CONNECTION_RETRY_COUNTER_TYPE,
                               true);
    case CONNECTION_RETRY_INTERVAL:
      return new ParameterInfo(SdkErrorCode.PARAM_CONNECTION_RETRY_INTERVAL_IS_NULL,
                               SdkErrorCode.PARAM_CONNECTION_RETRY_INTERVAL_TYPE,
                               true);
    case CONFIG_BUNDLE:
      return new ParameterInfo(null,
                               SdkErrorCode.PARAM_CONFIG_BUNDLE_TYPE,
                               false);
    case WHITELIST:
      return new ParameterInfo(null,
                               SdkErrorCode.PARAM_INVALID_WHITELIST_TYPE,
                               false);
    case WEB_VIEW_ERROR_PAGE:
      return new ParameterInfo(null,
                               SdkErrorCode.PARAM_WEBVIEW_ERROR_PAGE_TYPE,
                               false);
    case SERVER_BUSY_TIMEOUT:
      return new ParameterInfo(SdkErrorCode.PARAM_SERVER_BUSY_TIMEOUT_IS_NULL,
                               SdkErrorCode.PARAM_SERVER_BUSY_TIMEOUT_TYPE,
                               true);
    case USE_DEVICE_NAME_HARDWARE:
      return new ParameterInfo(SdkErrorCode.PARAM_USE_DEVICE_NAME_HARDWARE_IS_NULL,
                               SdkErrorCode.PARAM_USE_DEVICE_NAME_HARDWARE_TYPE,
                               true);
    case USE_DEVICE_NAME_SOFTWARE:
      return new ParameterInfo(SdkErrorCode.PARAM_USE_DEVICE_NAME_SOFTWARE_IS_NULL,
                               SdkErrorCode.PARAM_USE_DEVICE_NAME_SOFTWARE_TYPE,
                               true);
    }

    // this can never happen, the cases above are exhaustive
    throw new RuntimeException("ConfigParameter not supported");
  }

  /**
   * Example: asking for CONNECTION_RETRY_COUNTER as Integer.class when the listener returns a
   * String throws with PARAM_CONNECTION_RETRY_COUNTER_TYPE, while a missing WHITELIST value comes
   * back as null.
   */
  public <T> T getParameter(Class<T> clazz,
                            AstConfigParameter name) throws SdkException {
    // The listener is queried on every call; nothing is cached.
    Object parameter = sdkListener.getAppConfigParameter(name);

    if(parameter == null && describeParameter(name).required) {
      throw new SdkException(DEFAULT_ROUTER,
                             describeParameter(name).nullError.getCode());
    }

    // A null that got past the required check belongs to an optional parameter, and Class.cast
    // accepts null, so it is returned unchanged.
    if(parameter == null || clazz.isInstance(parameter)) {
      return clazz.cast(parameter);
    } else {
      throw new SdkException(DEFAULT_ROUTER,
                             describeParameter(name).typeError
                                                    .getCode());
    }
  }

  /**
   * Applies the same required check as getParameter, then returns the raw value as a list of
   * strings.
   */
  public List<String> getStringListParameter(
      AstConfigParameter name) throws SdkException {
    Object parameter = sdkListener.getAppConfigParameter(name);

    if(parameter == null && describeParameter(name).required) {
      throw new SdkException(DEFAULT_ROUTER,
                             describeParameter(name).nullError.getCode());
    }

    try {
      return (List<String>) parameter;
    } catch (ClassCastException cce) {
      throw new SdkException(DEFAULT_ROUTER,
                             describeParameter(name).typeError
                                                    .getCode());
    }
  }
}
