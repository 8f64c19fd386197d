package com.sap.mobile.lib.sdmconnectivity;

import android.util.Base64;

import com.sap.mobile.lib.sdmconfiguration.ISDMPreferences;
import com.sap.mobile.lib.supportability.ISDMLogger;

import java.io.IOException;

import javax.net.ssl.TrustManager;

/**
 * This class provides the basic functionality to handle connections to the server.
 * The real connection implementation is done in the derived classes.
 *
 * @deprecated
 */
@Deprecated
public abstract class AbstractConnectionHandler extends Thread implements
		ISDMConnectionHandler {
	public static final String TAG = "SDMConnectivity";
	public boolean mCleanupRequestsOnError = true;
	public ISDMRequest mRequest;
	public boolean mError = false;
	public boolean mUpdateListener = true;
	public ISDMConnectivitiyParameters params = null;
	public ISDMLogger mLogger = null;
	public ISDMPreferences mPreferences = null;
	public int[] codeArray = {200, 422, 405, 500, 501, 201, 204, 409, 403, 401, 400, 404};

	/**
	 * Set by terminate() to indicate that further requests should not be handled.
	 */
	public volatile boolean mStop = false;

	public ISDMRequestManager mRequestManager = null;

	public static final int MAX_TIMEOUT_COUNT = 900;

	/**
	 * Provides trust for clients when connecting over HTTPS.
	 */
	public TrustManager[] mTrustManagers = null;

	/**
	 * Used for time measurement when the log level is 1 or lower.
	 */
	public volatile long mPerfStart = 0;
	public volatile long mPerfValue = 0;

	/**
	 * Creates a new instance of {@link AbstractConnectionHandler}.
	 *
	 * @param requestManager The {@link ISDMRequestManager} which manages the outstanding requests
	 * @param logger The {@link ISDMLogger} used for logging
	 * @param preferences The {@link ISDMPreferences} used for retrieving settings
	 */
	public AbstractConnectionHandler(ISDMRequestManager requestManager, ISDMLogger logger, ISDMPreferences preferences) {
		// All three arguments are checked before any assignment. The requestManager check must
		// precede the getConnectivityParameters() call below.
		if (logger == null) {
			throw new IllegalArgumentException("Argument 'logger' must not be null.");
		}
		if (requestManager == null) {
			throw new IllegalArgumentException("Argument 'requestManager' must not be null.");
		}
		if (preferences == null) {
			throw new IllegalArgumentException("Preferences can not be null!!! ConnectionHandler will not work.");
		}

		mRequestManager = requestManager;
		mLogger = logger;
		mPreferences = preferences;
		// params is fetched once and reused by every later method. The getters called on it right
		// below require it to be non-null.
		params = requestManager.getConnectivityParameters();

		// Only the user name, language and base URL go into the logger header. All other slots are
		// passed null.
		mLogger.setHeaderData(null,
		                      null,
		                      null,
		                      null,
		                      null,
		                      params.getUserName(),
		                      null,
		                      params.getLanguage(),
		                      params.getBaseUrl());
	}

	/**
	 * Processes the current request if it has a listener.
	 */
	private void processRequestType() {

        // A request without a listener is skipped entirely: no HTTP call is made and nothing is
        // timed.
        if (mRequest == null)
            return;

        if (mRequest.getListener() == null)
            return;



	    // Timing runs only at log level 1 or lower. The start time is kept locally; mPerfValue is
	    // shared with the other timed methods.
	    long perfStart = 0;
	    if (mLogger.getLogLevel() <= 1) {
            perfStart = System.currentTimeMillis();
        }

        if (mRequest != null) {
            makeHttpRequest();
        }


        if (mLogger.getLogLevel() <= 1) {
            mPerfValue = System.currentTimeMillis() -  perfStart;
            mLogger.p(TAG, "AbstractConnectionHandler.processRequestType() was done in " + mPerfValue + "ms");
        }
	}







	public String addBackendLanguageToUrl(String strUrl) {

		if ((strUrl != null) && (!strUrl.equals(""))) {

	        String strLanguage = params.getLanguage();

	        //check if we have one in the parameters
	        if ((strLanguage != null) && (!strLanguage.equals(""))) {



				char chAdditionalChar = '&';



				//check if the url itself has parameters...
				if (strUrl.indexOf('?') >= 0) {
					//now we should check if the url has a slash at the end
					if (strUrl.endsWith("/")) {
						// The trailing slash is dropped only when a query exists, so
						// "&sap-language=" follows the last parameter directly.
						strUrl = strUrl.substring(0, strUrl.length() - 1);
					}

				} else {
					//add a '?' instead of a additional '&'.
					chAdditionalChar = '?';
				}



				//now add it to the url...
		        strUrl += chAdditionalChar + "sap-language=" + strLanguage;

	        }

	        mLogger.d(TAG, "adding backend language to url: " + strUrl);

		}


		return strUrl;
	}

	/**
	 * Creates a new instance of HTTP Basic Authentication and returns it
	 * as a base 64 encoded string.
	 * @return The base 64 encoded authorization data.
	 * @throws IOException
	 *         Thrown when the GetBytes() method fails.
	 */
	public String getBasicAuthHeader() throws IOException {
		String strAuthorization = null;

		if (mLogger.getLogLevel() <= 1) {
            mPerfStart = System.currentTimeMillis();
        }
		StringBuffer credentials = new StringBuffer().append(params.getUserName()).append(":").append(params.getUserPassword());
		// A null user name or password is appended as the text "null".
		// UnsupportedEncodingException is an IOException, which is why the method declares it.
		byte[] credentialBytes = credentials.toString().getBytes("UTF-8");
		// NO_WRAP keeps the value on one line, as a header value must not contain line breaks. For
		// user "u" and password "p", "u:p" encodes to "dTpw".
		strAuthorization = Base64.encodeToString(credentialBytes, 0, credentialBytes.length, Base64.NO_WRAP);
		if (mLogger.getLogLevel() <= 1) {
            mPerfValue = System.currentTimeMillis() -  mPerfStart;
            mLogger.p(TAG, "AbstractConnectionHandler.getBasicAuthHeader() was done in " + mPerfValue + "ms");
        }
		if (mLogger.getLogLevel() <= 3) {
			mLogger.d(TAG, "Generating header data for Basic Authentication");
		}
		return strAuthorization;
	}

	/**
	 * Returns the IMEI; the device id is not read, so this is always an empty string.
	 *
	 * @return An empty String.
	 */
	public static String getIMEI() {
		return "";
	}

	/**
	 * Returns the request type as a String, according to the input parameters' Id.
	 *
	 * @param reqType
	 *            The type of the request: 1 GET, 2 POST, 3 PUT, 4 DELETE.
	 * @return The Request type as String.
	 */
	public static String getRequestTypeById(int reqType) {

		// Any id other than 1 to 4 yields "ERROR" rather than an exception.
		String type = "ERROR";

		switch (reqType) {
		case 4:
			type = "DELETE";
			break;
		case 1:
			type = "GET";
			break;
		case 2:
			type = "POST";
			break;
		case 3:
			type = "PUT";
			break;
		}
		return type;
	}

	/**
	 * Gets the host from the given URL, excluding the protocol and the path, e.g.
	 * <p>The following URL <code>http://192.168.1.1:40000/agents/disp</code> will lead to the string
	 * "192.168.1.1:40000".
	 *
	 * @param strUrl
	 *            The URL to get the host from.
	 * @return The host string.
	 */
	public String getHost(String strUrl) {
		int i = strUrl.indexOf("/") + 2;
		int end = strUrl.indexOf("/", i);
		if (end < 0) {
			end = strUrl.length();
		}
		return strUrl.substring(i, end);
	}

	/**
	 * Sends request data to a server using HTTP verbs.
	 * @return HTTP STATUS code.
	 */
	@Override
	public abstract int makeHttpRequest();

	/**
	 * Hook for subclasses. The base returns the URL unchanged.
	 */
	public String processUrl(String strUrl) {
		return strUrl;
	}

	/**
	 * @uml.property name="mError"
	 */
	@Override
    public boolean isSuccessful() {
	    return !mError;
	}

	/**
	 * Fetches the next request or request bundle from the request manager and processes it.
	 */
	@Override
    public void processRequestsFromQueue() {
       // Synchronized on the handler, so only one thread at a time fetches and processes. mRequest
       // is the shared state that processRequestType reads.
       synchronized (this) {

            long perfStart = 0;
            if (mLogger.getLogLevel() <= 1) {
                perfStart = System.currentTimeMillis();
            }

			ISDMBundleRequest fetchedBundleRequest = null;
			try {

				Object fetchedObject = mRequestManager.getRequest();
				// An empty queue returns at once, before the closing timing is logged.
				if (fetchedObject == null)
					return;

				// Objects of any other type leave mRequest as it was and go through the
				// single-request branch.
				if (fetchedObject instanceof ISDMRequest) {
					mRequest = (ISDMRequest) fetchedObject;
				} else if (fetchedObject instanceof ISDMBundleRequest) {
					fetchedBundleRequest = (ISDMBundleRequest) fetchedObject;
				}

				if (fetchedBundleRequest != null) {
					ISDMRequest[] requestArray = fetchedBundleRequest.getRequests();

					//process every request separately
					for (int i = 0; i < requestArray.length; i++) {
						mRequest = requestArray[i];
						processRequestType();
					}
				} else {
					processRequestType();
				}

			} catch (Exception e) {
			    mLogger.e(TAG, "AbstractConnectionHandler::processRequestsFromQueue(): An error has occurred in processRequestsFromQueue.",
                        e);
			    // The current request's listener receives the exception with error code 5 and
			    // status -1. For a bundle, the remaining members are not processed.
			    SDMRequestStateElement sdmstate = new SDMRequestStateElement(5, -1, e);
				if (mRequest != null) {
					mRequest.getListener().onError(mRequest,
							       null,
							       sdmstate);
				}
			}

			// Cleared after every fetch, so a later processRequestType call without a newly
			// fetched request returns at once.
			mRequest = null;

            if (mLogger.getLogLevel() <= 1) {
                mPerfValue = System.currentTimeMillis() -  perfStart;
                mLogger.p(TAG, "AbstractConnectionHandler.processRequestsFromQueue() was done in " + mPerfValue + "ms");
            }
        }
	}

	/**
	 * Can be used to stop the upload manually.
	 */
	@Override
    public void terminate() {
	    mLogger.d(TAG, "Terminating!");
		// Only sets the volatile flag. A request already running is not interrupted here.
		mStop = true;
	}

	/**
	 * Specifies that the upload manager should clean up the request queue if an error occurred. This parameter is set to 'true'
	 * by default. If set to false, requests that caused an error are not removed.
	 *
	 * @param clean
	 *            The clean-up parameter.
	 */
	@Override
    public void setCleanupRequestsOnError(boolean clean) {
		mCleanupRequestsOnError = clean;
	}
}
