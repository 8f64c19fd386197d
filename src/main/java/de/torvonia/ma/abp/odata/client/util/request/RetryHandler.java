/*
 * Receives the outcome of a cache or server fetch on the main thread and decides whether to pass
 * it to the request's callback or to repeat the request against the server. The send methods post
 * a RetryHandlerMessageObject with what 0 for success or 1 for error. handleMessage resolves
 * NetworkManager through the helper's application scope. A failed or empty cache read with the
 * network up goes to retryFromServer, which calls the helper again.
 */
package de.torvonia.ma.abp.odata.client.util.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner;
import de.torvonia.ma.abp.legacy.compatibility.ListRequestException;
import de.torvonia.ma.abp.odata.client.From;

import java.lang.ref.WeakReference;
import java.util.List;

import magnet.internal.MagnetScope;

import timber.log.Timber;

/**
 * Reacts to the cache fetch, which retries a server fetch with the same parameters
 */
public class RetryHandler extends Handler {

    /**
     * The reference is weak, so a queued message does not keep the helper alive. Once the helper
     * is collected, networkAvailable is false and no retry happens.
     */
    public WeakReference<RequestHelper> mHelper;

    public RetryHandler(RequestHelper helper) {
        super(Looper.getMainLooper());
        mHelper = new WeakReference<>(helper);
    }


    @Override
    public void handleMessage(Message msg) {

        RetryHandlerMessageObject message = (RetryHandlerMessageObject) msg.obj;
        RequestParameters params = message.mRequestParameters;
        // arg1 is 1 when the success message was sent with cacheRetry set
        int cacheRetryRequired = msg.arg1;
        RequestHelper helper = mHelper.get();
        NetworkManager networkManager = helper == null ? null : ((MagnetScope) ((ScopeOwner) helper.getMApplicationContext()).getScope()).getSingle(NetworkManager.class, "");
        boolean networkAvailable = networkManager != null && networkManager.determineCurrentState();
        switch (msg.what) {
            case 0:
                Timber.d("Successfully loaded " + params.mFinalTargetClass.getSimpleName() + " from " + params.mFrom.toString());
                boolean notEmpty = message.mResult != null && !message.mResult.isEmpty();
                // Example: a CACHE read that returns an empty list while the network is up is
                // retried from the server. The same empty result from RETRY_FROM_CACHE goes to the
                // callback instead.
                if (!notEmpty && message.isFromCache()
                        && networkAvailable
                        && message.mRequestParameters.mFrom != From.RETRY_FROM_CACHE) {
                    retryFromServer(params);
                    return;
                }

                message.mRequestParameters.mCallback.onSuccess(message.mResult, cacheRetryRequired == 1);
                break;

            case 1:
                // Unlike the success branch, a failed RETRY_FROM_CACHE read is also retried
                // whenever the network is up.
                if (message.isFromCache() && networkAvailable) {

                    retryFromServer(params);
                    return;
                }

                Timber.e(message.mException, "Error loading " + message.mRequestParameters.mTargetCollectionId + " from " + message.mRequestParameters.mFrom.toString());

                message.mRequestParameters.mCallback.onError(message.mException);
                break;
        }
    }


    public final void retryFromServer(RequestParameters<IODataEntry> params) {

        if (mHelper.get() != null) {
            // This mutates the caller's parameter object in place, so isFromCache is false for the
            // retried result.
            params.mFrom = From.RETRY_FROM_SERVER;
            mHelper.get().getEntitiesFromCacheOrServer(params, 0);
        }
    }


    public void sendErrorMessage(ListRequestException error, RequestParameters<IODataEntry> parameters) {

        obtainMessage(1, 2, 0, new RetryHandlerMessageObject(error, parameters)).sendToTarget();
    }

    public void sendSuccessMessage(List<IODataEntry> entity, RequestParameters<IODataEntry> parameters, boolean cacheRetry) {

        // arg1 is 1 for cacheRetry and 2 otherwise. handleMessage only tests for 1, and error
        // messages always send 2.
        obtainMessage(0, (cacheRetry ? 1 : 2), 0, new RetryHandlerMessageObject(entity, parameters)).sendToTarget();

    }
}
