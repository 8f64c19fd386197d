// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), a service of the device that no
// registry serves: it keeps the records a test or a run inserts and answers reads and aggregates from them.
package com.samsung.android.sdk.healthdata;

public class HealthResultHolder<T extends HealthResultHolder.BaseResult> {

    public static class BaseResult { }

    public interface ResultListener<T extends BaseResult> {
        void onResult(T result);
    }

    private final T result;

    HealthResultHolder(T result) { this.result = result; }

    public T await() { return result; }

    public void setResultListener(ResultListener<T> listener) { listener.onResult(result); }
}
