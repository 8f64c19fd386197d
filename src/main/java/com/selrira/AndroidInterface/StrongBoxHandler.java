package com.selrira.AndroidInterface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.torvonia.ma.abp.app.R;

import java.security.Signature;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import compat.SyncLock;

/**
 * Shows a biometric or device-credential prompt bound to a Signature and blocks the calling thread
 * until it ends. init must run first so that a resumed activity is known.
 */
public class StrongBoxHandler
{
    /**
     * Values for requireAuthenticator. Any other value leaves the allowed authenticator at 0.
     */
    public static final int KEY_ACCESS_BIOMETRIC = 1;
    public static final int KEY_ACCESS_CREDENTIAL = 2;

    private static AtomicReference<Activity> activityWeakReference = null;

    /**
     * Must not run on the UI thread. showPrompt waits for callbacks delivered there, so calling
     * from that thread would block forever. Returns 0 on success, a BiometricManager status if the
     * device can't authenticate, a prompt error code, or -1.
     */
    public static int challengeAuthentication(int requireAuthenticator, Signature signature)
    {
        Log.i("StrongBoxHandler", "Challenging authentication...");

        Context context = StrongBoxHandler.activityWeakReference.get().getApplicationContext();

        BiometricManager biometricManager = BiometricManager.from(context);

        int allowedAuthenticator = 0;

        switch (requireAuthenticator)
        {
            case KEY_ACCESS_CREDENTIAL:
                allowedAuthenticator = BiometricManager.Authenticators.DEVICE_CREDENTIAL;
                Log.i("StrongBoxHandler", "Using authenticator DEVICE_CREDENTIAL");
                break;
            case KEY_ACCESS_BIOMETRIC:
                allowedAuthenticator = BiometricManager.Authenticators.BIOMETRIC_STRONG;
                Log.i("StrongBoxHandler", "Using authenticator BIOMETRIC_STRONG");
                break;
        }

        // Stops before building a prompt the device cannot serve. The caller gets the
        // BiometricManager status code, not -1.
        int canAuthenticate = biometricManager.canAuthenticate(allowedAuthenticator);

        switch (canAuthenticate)
        {
            case BiometricManager.BIOMETRIC_SUCCESS:
                break;

            default:
                Log.e("StrongBoxHandler", "Device is not capable of authenticating against selected authenticator");
                return canAuthenticate;
        }

        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();

        String title = StrongBoxHandler.activityWeakReference.get().getString(R.string.selrira_prompt_title);
        builder.setTitle(title);
        builder.setDescription(StrongBoxHandler.activityWeakReference.get().getString(R.string.selrira_prompt_description));

        builder.setAllowedAuthenticators(allowedAuthenticator);

        // PromptInfo.Builder.build() rejects negative text when device credential is allowed and
        // requires it otherwise.
        if (allowedAuthenticator != BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
            builder.setNegativeButtonText(StrongBoxHandler.activityWeakReference.get().getString(R.string.selrira_prompt_negative_text));
        }

        BiometricPrompt.PromptInfo prompt = builder.build();

        return showPrompt(prompt, signature);
    }

    /**
     * Records each resumed activity so later prompts can reach the foreground activity. Without an
     * Application context nothing is recorded, and showPrompt then returns -1.
     */
    public static void init(Context context)
    {
        Context applicationContext = context.getApplicationContext();

        if (applicationContext instanceof Application)
        {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) { }

                @Override
                public void onActivityDestroyed(Activity activity) { }

                @Override
                public void onActivityPaused(Activity activity) { }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Replaced on every resume, so the most recently resumed activity is used.
                    // Nothing clears it when an activity is destroyed.
                    StrongBoxHandler.activityWeakReference = new AtomicReference<Activity>(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

                @Override
                public void onActivityStarted(Activity activity) { }

                @Override
                public void onActivityStopped(Activity activity) { }
            });
        }
        else {
            Log.e("StrongBoxHandler", "ApplicationContext is no Application instance.. StrongBox functionality wont be available");
        }
    }

    public static int showPrompt(BiometricPrompt.PromptInfo promptInfo, Signature signature)
    {
        Log.i("StrongBoxHandler", "Trying to show authentication prompt");

        BiometricDialog biometricDialog;

        biometricDialog = BiometricDialog.newInstance();

        if (StrongBoxHandler.activityWeakReference == null || StrongBoxHandler.activityWeakReference.get() == null) {
            Log.e("StrongBoxHandler", "Could not show authentication prompt - no active activity found");
            return -1;
        }

        Activity current = StrongBoxHandler.activityWeakReference.get();

        if (!(current instanceof FragmentActivity)) {
            Log.e("StrongBoxHandler", "Could not show authentication prompt, activity is not a fragment activity");
            return -1;
        }

        FragmentManager fragmentManager = ((FragmentActivity)current).getSupportFragmentManager();

        // A count of one, released by success, error or a failed launch.
        final CountDownLatch latch = new CountDownLatch(1);

        //Holds the result written by the authentication callback on the UI thread
        final int[] result = new int[] {0};

        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // showNow commits synchronously, so the fragment is attached before
                // BiometricPrompt uses it.
                biometricDialog.showNow(fragmentManager, "biometricDialog");

                final BiometricDialog currentDialog = biometricDialog;

                Object lock = SyncLock.lock;

                BiometricPrompt prompt = new BiometricPrompt(biometricDialog,
                        ContextCompat.getMainExecutor(current),
                        new BiometricPrompt.AuthenticationCallback() {
                            private void finish () {
                                currentDialog.dismiss();

                                //Release lock
                                latch.countDown();
                            }

                            @Override
                            public void onAuthenticationError(int errorCode, CharSequence errString) {
                                Log.e("StrongBoxHandler", "onAuthenticationError: " + errorCode + " " + errString);
                                result[0] = errorCode;
                                finish();
                            }

                            // A rejected attempt keeps the prompt open and leaves the latch held,
                            // so the user can retry until success or an error.
                            @Override
                            public void onAuthenticationFailed() {
                                Log.e("StrongBoxHandler", "onAuthenticationFailed");
                            }

                            @Override
                            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
                                Log.i("StrongBoxHandler", "onAuthenticationSucceeded");
                                result[0] = 0;
                                finish();
                            }
                        }
                );

                // If authenticate throws, no callback fires. The latch is released here so the
                // waiting thread does not hang.
                try {
                    prompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(signature));
                }
                catch (Exception e)
                {
                    Log.e("StrongBoxHandler", "Unable to launch authenticate dialog: " + e.getMessage());

                    //Release lock and report failed authentication
                    result[0] = -1;
                    latch.countDown();
                }
            }
        });

        Log.i("StrongBoxHandler", "Waiting for user input");

        try {
            // No timeout. Returns once a callback or the catch block counts down.
            latch.await();
        } catch (InterruptedException e) {
            Log.e("StrongBoxHandler", "Cannot wait for UI to be prepared: " + e.getMessage());
            return -1;
        }

        Log.i("StrongBoxHandler", "Authentication challenge result: " + result[0]);
        return result[0];
    }
}
