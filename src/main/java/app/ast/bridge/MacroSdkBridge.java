package app.ast.bridge;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.macro.AstMacroSdk;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;

/**
 * The macro SDK of an AstSdkImpl: holds the SDK and the listeners that AstSdkImpl hands on.
 */
public class MacroSdkBridge extends AstMacroSdk {

    public final AstSdkImpl sdk;
    public AstSdkListener sdkListener;
    public AstUpdateListener updateListener;

    public MacroSdkBridge(AstSdkImpl sdk, AstSdkListener sdkListener) {
        this.sdk = sdk;
        this.sdkListener = sdkListener;
    }

    public void setSdkListener(AstSdkListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    public void setUpdateListener(AstUpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
