/*
 * Delivers list-request outcomes to a ListRequestCallback on the main thread. sendErrorMessage
 * wraps the callback and exception in a CallbackHandlerMessageObject and posts it. handleMessage
 * then unwraps it on the main looper and calls onError, or onSuccess with the result list.
 */
package de.torvonia.ma.abp.odata.client.util.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import de.torvonia.ma.abp.legacy.compatibility.ListRequestException;
import de.torvonia.ma.abp.odata.client.callback.ListRequestCallback;

/**
 * Sends messages back to the callback on the main thread
 */
public class CallbackHandler extends Handler {

    private static final int SINGLE_SUCCESS = 0;
    private static final int SINGLE_ERROR = 1;

    private static final int REQUEST_ERROR = 3;


    public CallbackHandler() {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // posts the message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        CallbackHandlerMessageObject messageObject = (CallbackHandlerMessageObject) msg.obj;
        // Any what value other than these three constants is ignored, and no callback is made.
        switch (msg.what) {
            case SINGLE_SUCCESS:
                messageObject.mCallback.onSuccess(messageObject.mResult, false);
                break;

            case SINGLE_ERROR:
            case REQUEST_ERROR:
                messageObject.mCallback.onError(messageObject.mException);
                break;
        }
    }


    public void sendErrorMessage(ListRequestCallback<?> callback, ListRequestException exception) {
        obtainMessage(SINGLE_ERROR, new CallbackHandlerMessageObject(callback, exception)).sendToTarget();
    }
}
