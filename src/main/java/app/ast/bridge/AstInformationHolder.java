/*
 * Enum singleton that builds one client-information object and one SSMS provider when the class
 * initializes, then hands out those same instances and logs a debug message on each access.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.information.AstInformation;
import com.selrira.midapp.ast.api.information.AstSsmsInformation;

/**
 * Singleton holding informations about the client and the SSMS
 */
public enum AstInformationHolder implements AstInformation {

    INSTANCE;

    public static final String TAG = AppLogger.tagFor(AstInformationHolder.class);

    public final ClientInfo clientInformation;
    public final SsmsInformationProvider ssmsInformation;

    /**
     * Runs before the static TAG is assigned, so nothing here may log with TAG.
     */
    AstInformationHolder() {
        this.clientInformation = new ClientInfo();
        this.ssmsInformation = new SsmsInformationProvider();
    }

    @Override
    public ClientInfo getClientInformation() {
        AppLogger.LOG.d(TAG).appendMessage(10510).log();

        return clientInformation;
    }

    @Override
    public AstSsmsInformation getSsmsInformation() {
        AppLogger.LOG.d(TAG).appendMessage(10511).log();

        return ssmsInformation;
    }
}
