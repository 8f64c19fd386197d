/*
 * Loads the SDK config, app config and trusted certificate files as byte arrays from the Android
 * assets of the context held by ContextHolder. Each file is looked up under the base directory
 * that setBasePath sets beforehand.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.sdk.sdkapi.ContextHolder;

import java.io.IOException;
import java.io.InputStream;

public enum ConfigStorage {
  INSTANCE;

  public static final String TAG = "ConfigStorage";

  public static final String SDK_CONFIG_FILE = "sdk_config.xml";
  public static final String APP_CONFIG_FILE = "app_config.xml";
  public static final String TRUSTED_CERTS_FILE = "trusted_certs.pem";

  /**
   * Either empty or ending in "/", so a file name can be appended directly.
   */
  public String basePath = "";

  public ConfigStorage getInstance() {
    return INSTANCE;
  }

  /**
   * Example: "cfg" becomes "cfg/", so readAppConfig opens "cfg/app_config.xml"; null or "" gives
   * the assets root.
   */
  public void setBasePath(String basePath) {
    if (basePath == null || basePath.length() == 0) {
      this.basePath = "";
    } else {
      this.basePath = basePath + "/";
    }

    AppLogger.LOG.debug(TAG).message(10378).value(basePath).message(10379).log();
  }

  public byte[] readAppConfig() throws IOException {
    return readAsset(basePath + APP_CONFIG_FILE);
  }

  public byte[] readSdkConfig() throws IOException {
    return readAsset(basePath + SDK_CONFIG_FILE);
  }

  public byte[] readTrustedCerts() throws IOException {
    return readAsset(basePath + TRUSTED_CERTS_FILE);
  }

  /**
   * Sizes the buffer from available() and performs a single read, logging when the count differs.
   */
  private byte[] readAsset(String fileName) throws IOException {
    InputStream inputStream = ContextHolder.INSTANCE.getContext().getResources().getAssets().open(fileName);

    int size = inputStream.available();
    byte[] result = new byte[size];

    int read = inputStream.read(result);
    if (read != size) {
      AppLogger.LOG.debug(TAG).message(10377).value(read).log();
    }

    inputStream.close();

    return result;
  }
}
