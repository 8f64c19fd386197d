/*
 * An activation listener whose activate method installs it as the session's listener, sends a
 * user-id payload, and then works with the SDK's client information. Once activation or login
 * begins, it clears the session listener and lets BaseActivationListener handle the event.
 * Connection and information callbacks are only logged. ActivationPayload holds the request body
 * built from the user name.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationConfig;
import com.selrira.midapp.ast.sdk.sdkapi.LoggingSdkListener;

import java.util.List;

public class AnonymousActivationTask2 extends BaseActivationListener {
  public final String TAG;
  public final AnonymousActivationConfig config;
  public final AstSdk sdk;
  public final LoggingSdkListener sessionContext;
  public String userName;
  
  public AnonymousActivationTask2(AnonymousActivationConfig config, String userName, AstSdk sdk, LoggingSdkListener sessionContext) {
    // The base listener is constructed around the session's fallback listener.
    super(sessionContext.getFallbackListener());
    TAG = AppLogger.tagOf(AnonymousActivationTask2.class);
    this.sdk = sdk;
    this.config = config;
    this.sessionContext = sessionContext;
    this.userName = userName;
  }
  
  public AstStatus activate()
  {
    AppLogger.LOG.withTag(TAG).msg(10362).log();
    // Registered before anything is sent, so the session's callbacks reach this task from the
    // start.
    sessionContext.setListener(this);
    
    new ActivationPayload(userName).send();
    
    String locale = sdk.getInformation().getClientInformation().getLocale();
    byte[] version = sdk.getInformation().getClientInformation().getVersion();
    String appName = sdk.getInformation().getClientInformation().getAppName();
    
    sdk.exit(0);
    sdk.init(locale, version, appName);
    return AstStatus.OK;
  }
  
  @Override
  public void onActivationBegin(AstDeviceType deviceType)
  {
    // Clears the session listener before the base handling runs. onLoginBegin does the same.
    sessionContext.setListener(null);
    super.onActivationBegin(deviceType);
  }
  
  @Override
  public void onDeviceConnection(AstDeviceType deviceType, AstConnectionState connectionState)
  {
    // Connection changes are logged with their state and otherwise ignored.
    AppLogger.LOG.d(TAG).msg(10365).value(connectionState).log();
  }
  
  @Override
  public void onInformationAvailable(AstContextType context, AstInformationKey informationKey, Object information)
  {
    AppLogger.LOG.d(TAG).msg(10363).value(informationKey).log();
  }
  
  @Override
  public void onLoginBegin(AstDeviceType deviceType, List<String> permissionGroups)
  {
    sessionContext.setListener(null);
    super.onLoginBegin(deviceType, permissionGroups);
  }
  
  @Override
  public void onServerConnection(AstDeviceType deviceType, AstConnectionState connectionState)
  {
    AppLogger.LOG.d(TAG).msg(10364).value(connectionState).log();
  }
  
  public class ActivationPayload
  {
    public final byte[] body;
    
    public ActivationPayload(String userName)
    {
      // Builds the JSON text by concatenation: userName alice yields {    "userId": "alice"}.
      // getBytes then encodes it with the platform default charset.
      StringBuilder sb = new StringBuilder();
      sb.append("{    \"userId\": \"" + userName + "\"");
      sb.append("}");
      
      body = sb.toString().getBytes();
    }
    
    private int getBusyTimeout()
    {
      // A value of -1 is replaced by 10; any other value, including 0, is returned unchanged.
      int busyTimeout = AstInformationHolder.INSTANCE.getClientInformation().getServerBusyTimeout();
      if (busyTimeout == -1)
      {
        busyTimeout = 10;
      }
      return busyTimeout;
    }
    
    public void send()
    {
      // no configuration is ever set, so sending always fails
      throw new NullPointerException();
    }
  }



}
