/*
 * Collects the outcome of an anonymous activation macro and hands itself to the result listener
 * when finished. Each finish method first sets the status and an AstMacroError built by
 * ActivationErrors, then calls isFinished, so the listener sees both fields already filled.
 * setUserName also builds the AnonymousActivationTask2 that revertActivation runs when
 * revertOnFailure is on.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.macro.AstMacroError;
import com.selrira.midapp.ast.api.macro.AstMacroSdk;
import com.selrira.midapp.ast.api.macro.BaseResult;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationConfig;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationStatus;
import com.selrira.midapp.ast.sdk.sdkapi.LoggingSdkListener;

public class AnonymousActivationResult implements BaseResult {
    public final AstMacroSdk.OnResultListener<Object> resultListener;
    public final AnonymousActivationConfig config;
    public final AstSdk sdk;
    public final LoggingSdkListener sessionContext;
    public AnonymousActivationTask2 activationTask;
    /**
     * Off by default, so revertActivation returns OK without doing anything unless
     * setRevertOnFailure(true) was called.
     */
    public boolean revertOnFailure = false;

    public AnonymousActivationStatus status;
    public AstMacroError error;
    public String userName;

    public AnonymousActivationResult(AstMacroSdk.OnResultListener<Object> resultListener, AnonymousActivationConfig config, AstSdk sdk, LoggingSdkListener sessionContext) {
        this.resultListener = resultListener;
        this.config = config;
        this.sdk = sdk;
        this.sessionContext = sessionContext;
    }

    /**
     * Always reports INTERNAL_ERROR; the two codes only shape the error object.
     */
    public void failWithErrorCodes(int statusCode, int macroResultCode) {
        status = AnonymousActivationStatus.INTERNAL_ERROR;
        error = ActivationErrors.fromCodes(statusCode, macroResultCode);
        resultListener.isFinished(this);
    }

    public void finishWithStatus(AnonymousActivationStatus status) {
        this.status = status;
        this.error = ActivationErrors.fromStatus(status);
        resultListener.isFinished(this);
    }

    public void finishWithStatusAndCodes(AnonymousActivationStatus status, int statusCode, int macroResultCode) {
        this.status = status;
        this.error = ActivationErrors.fromStatusAndCodes(status, statusCode, macroResultCode);
        resultListener.isFinished(this);
    }

    public AstMacroError getError() {
        return error;
    }

    public AnonymousActivationStatus getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Success means a status of exactly OK. A null status, before any finish call, counts as
     * failure.
     */
    public boolean isSuccess() {
        return status == AnonymousActivationStatus.OK;
    }

    /**
     * activationTask exists only after setUserName, so that call must come first whenever
     * revertOnFailure is true.
     */
    public AstStatus revertActivation() {
        if (revertOnFailure) {
            return activationTask.activate();
        } else {
            return AstStatus.OK;
        }
    }

    public void setUserName(String userName) {
        // Each call replaces any earlier task with a new one, built with a null config and this
        // result's SDK and session.
        this.activationTask = new AnonymousActivationTask2(null, userName, this.sdk, this.sessionContext);
        this.userName = userName;
    }

    public void setRevertOnFailure(boolean revertOnFailure) {
        this.revertOnFailure = revertOnFailure;
    }

    @Override
    public boolean equals(final Object obj) {
        // super.equals is Object identity, so two distinct result objects never compare equal,
        // whatever their userName.
        return obj instanceof AnonymousActivationResult
                && (super.equals(obj) && obj instanceof AnonymousActivationResult && (userName != null ? userName.equals(((AnonymousActivationResult) obj).userName) : ((AnonymousActivationResult) obj).userName == null));
    }

    public String toString() {
        // Yields Object's default class-name-and-hash form.
        return super.toString();
    }
}
