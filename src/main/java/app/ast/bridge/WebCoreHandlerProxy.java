package app.ast.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Proxy of the handler of class WebViewCore.
 * 
 * This class makes a hook into the messaging of {@code WebViewCore} and gives
 * this class a possibility to suppress unwanted {@code Message} objects.
 */
public class WebCoreHandlerProxy extends Handler {

	public final static String TAG = AppLogger.tag(WebCoreHandlerProxy.class);

	/** the id of the message which should be suppressed */
	public static final int IGNORED_MESSAGE_WHAT = 193;

	/** handler which is triggered in a normal way */
	public Handler delegate = null;

	/** handler which has been installed by this class */
	public static Handler installedHandler = null;

	/** tells if the handler is currently enabled */
	public static boolean enabled = false;

	/**
	 * Creates this handler.
	 * 
	 * @param delegate
	 *            handler this object is used as a wrapper for
	 * @param looper
	 *            looper of the thread which is used for this handler
	 */
	public WebCoreHandlerProxy(Handler delegate, Looper looper) {
		super(looper);

		this.delegate = delegate;

	}

	/**
	 * Enables or disables this handler.
	 * 
	 * @param enabled
	 *            if {@code false}, only the suppressing of messages is stopped,
	 *            but the message handler connection to the {@code WebViewCore},
	 *            made in method {@link #install()} is not reverted.
	 */
	public static void setEnabled(boolean enabled) {
		WebCoreHandlerProxy.enabled = enabled;
	}

	/**
	 * Tells if this handler is currently enabled, i.e. messages are currently
	 * suppressed.
	 * 
	 * @return {@code true} if this handler is enabled
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Installs an instance of this class into the Android VM.
	 * 
	 * @return {@code true} if installation succeed
	 */
	public static boolean install() {
		if (isEnabled() && installedHandler != null) {
			return true;
		}

		Log.d("ProxyWebCoreHandler", "set new WebViewCoreHandler");

		try {

			Class<?> webViewCoreClass = Class.forName("android.webkit.WebViewCore");

			// access the private static field containing the handler
			Field webHandler = webViewCoreClass.getDeclaredField("sWebCoreHandler");
			webHandler.setAccessible(true);
			Handler handler = (Handler) webHandler.get(webViewCoreClass);

			// renew the handle with the looper from the original
			installedHandler = new WebCoreHandlerProxy(handler, handler.getLooper());

			// install the new handler
			webHandler.set(webViewCoreClass, installedHandler);

			setEnabled(true);
			return true;
		} catch (ClassNotFoundException e) {

			AppLogger.LOG.debug(TAG).message(10326).exception(e).log();
			return false;
		} catch (NoSuchFieldException e) {

			AppLogger.LOG.debug(TAG).message(10327).exception(e).log();
			return false;
		} catch (IllegalArgumentException e) {

			AppLogger.LOG.debug(TAG).message(10328).exception(e).log();
			return false;
		} catch (IllegalAccessException e) {

			AppLogger.LOG.debug(TAG).message(10329).exception(e).log();
			return false;
		}
	}

	/**
	 * Handles a message by suppressing it or passing it to the original
	 * handler.
	 * 
	 * If a message with ID {@link #IGNORED_MESSAGE_WHAT} is detected, it will
	 * be ignored.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (!enabled || msg.what != IGNORED_MESSAGE_WHAT) {
			delegate.handleMessage(msg);
		} else {

			AppLogger.LOG.debug(TAG).message(10325).log();
		}
	}

}
