/*
 * Carries HTTP requests for one thread through native SDK calls and keeps the platform cookie
 * store in step with each exchange. A channel is bound to the thread that created it: transfer and
 * closeConnection refuse other threads, and transferLock lets release tell whether a transfer is
 * running. transfer loads trusted certificates on first use, attaches cookies, runs the request
 * natively, maps the native result code to an AstTransferStatus, then gathers received data and
 * headers and stores any Set-Cookie lines. Cookie sync is a static switch shared by all channels
 * and mirrored to the native side.
 */
package app.ast.bridge;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selrira.midapp.ast.api.astchannel.AstChannel;
import com.selrira.midapp.ast.api.astchannel.AstHttpMethod;
import com.selrira.midapp.ast.api.astchannel.AstRequest;
import com.selrira.midapp.ast.api.astchannel.AstResponse;
import com.selrira.midapp.ast.api.astchannel.AstTransferStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ContextHolder;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class TransferChannel implements AstChannel {
    public static final String TAG = AppLogger.getTag(TransferChannel.class);
    public static final String SET_COOKIE_PREFIX = "Set-Cookie:";

    /**
     * One SdkInterface shared by all channels; each native call is keyed by threadId to keep
     * channels apart.
     */
    public static SdkInterface sdk = new SdkInterface();
    public static boolean cookieSyncEnabled = true;

    /**
     * Map shared with the creator and keyed by thread id; closeConnection removes this channel
     * from it under the map's monitor.
     */
    public HashMap<Long, AstChannel> channels;
    public ReentrantLock transferLock = new ReentrantLock();
    public long threadId;
    /**
     * Set to FALSE by closeConnection or release; transfer then answers new requests with
     * CONN_CLOSED.
     */
    public Boolean open = Boolean.TRUE;
    /**
     * Set only after nb_11 accepts the certificates, so they are loaded once per channel.
     */
    public boolean certsLoaded;

    public class TransferException extends Exception {
        public static final long serialVersionUID = 4543869596318325148L;
        public AstTransferStatus status;
        public int code;
        public int subCode;

        public TransferException(AstTransferStatus status, int code) {
            this.status = status;
            this.code = code;
            this.subCode = -1;
        }

        public TransferException(AstTransferStatus status, int code, int subCode) {
            this.status = status;
            this.code = code;
            this.subCode = subCode;
        }
    }

    public TransferChannel(HashMap<Long, AstChannel> channels) {
        // The creating thread's id serves both as the native connection key and for the thread
        // checks.
        this.threadId = Thread.currentThread().getId();
        this.channels = channels;
        certsLoaded = false;
        open = Boolean.TRUE;
    }

    public static void setCookieSyncEnabled(boolean enabled) {
        // Clears existing cookies with the native flag still at the old setting before switching
        // to the new one.
        resetCookies();
        cookieSyncEnabled = enabled;
        sdk.nb_13(enabled);
    }

    public static void resetCookies() {
        applyCookieSetting();
        clearCookies();
    }

    public static void applyCookieSetting() {
        sdk.nb_13(cookieSyncEnabled);
    }

    /**
     * Returns early when CookieManager stays unavailable; otherwise syncs, waits 200 ms, then
     * removes all cookies and re-syncs every 100 ms until hasCookies reports none. An interrupted
     * sleep is logged and the loop continues.
     */
    public static void clearCookies() {
        CookieSyncManager syncManager = CookieSyncManager.createInstance(ContextHolder.INSTANCE.getContext());
        CookieManager cookieManager;
        try {
            cookieManager = getCookieManager();
        } catch(RuntimeException ex) {
            return; // cookieManager is not available, nothing to do here
        }

        syncManager.sync();

        try {
            Thread.sleep(200);
        } catch(InterruptedException ie) {
            AppLogger.LOG.debug(TAG).id(10520).log();
        }
        while(cookieManager.hasCookies()) {
            cookieManager.removeAllCookie();
            syncManager.sync();

            try {
                Thread.sleep(100);
            } catch(InterruptedException ie) {
                AppLogger.LOG.debug(TAG).id(10521).log();
            }
        }
    }

    /**
     * Tries getInstance six times in all (i from 0 to 5), sleeping 200 ms between tries, and
     * rethrows the sixth failure.
     */
    public static CookieManager getCookieManager() {
        for(int i = 0; ; i++) {
            try {
                return CookieManager.getInstance();
            } catch(RuntimeException ex) {
                if(i >= 5) {
                    AppLogger.LOG.debug(TAG).id(10532).cause(ex).log();
                    throw ex;
                } else {
                    AppLogger.LOG.debug(TAG).id(10531).cause(ex).log();
                    try {
                        Thread.sleep(200);
                    } catch(InterruptedException ie) {
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Edits the request's own header list in place: drops every existing "Cookie:" line and, when
     * the store has cookies for the URL, adds one fresh "Cookie: ..." line; with sync off the list
     * is returned unchanged.
     */
    private List<String> attachCookies(AstRequest req) {
        List<String> header = req.header;

        if(cookieSyncEnabled) {
            CookieSyncManager syncManager = CookieSyncManager.createInstance(ContextHolder.INSTANCE.getContext());
            CookieManager cookieManager = getCookieManager();
            syncManager.sync();

            String cookieString = cookieManager.getCookie(req.url);
            for(Iterator<String> it = header.iterator(); it.hasNext(); ) {
                if(it.next().startsWith("Cookie:")) {
                    // Removing through the iterator avoids ConcurrentModificationException during
                    // the scan.
                    it.remove();
                }
            }

            if(cookieString != null) {
                String cookie = "Cookie: " + cookieString;
                AppLogger.LOG.debug(TAG).id(10522).param(req.url).log();
                header.add(cookie);
            }
        }

        return header;
    }

    /**
     * Stores each "Set-Cookie:" header value, prefix stripped and trimmed, under the request URL,
     * then syncs once after all lines.
     */
    private void storeCookies(AstRequest req, List<String> header) {
        CookieSyncManager syncManager = CookieSyncManager.createInstance(ContextHolder.INSTANCE.getContext());
        CookieManager cookieManager = getCookieManager();

        for(String line : header) {
            if(line.startsWith(SET_COOKIE_PREFIX)) {
                String setCookieString = line.substring(SET_COOKIE_PREFIX.length()).trim();
                AppLogger.LOG.debug(TAG).id(10519).log();
                cookieManager.setCookie(req.url, setCookieString);
            }
        }
        syncManager.sync();
    }

    /**
     * A PEM read failure becomes NOT_AVAILABLE, native code 15 INTERNAL_ERROR and any other
     * non-zero code INVALID_PARAMETER; certsLoaded stays false on failure, so the next transfer
     * tries again.
     */
    private void initTrustedCerts() throws TransferException {
        byte[] pemCerts = null;
        int code;
        try {
            pemCerts = ConfigStorage.INSTANCE.readTrustedCerts();
        } catch(IOException e) {
            code = ErrorCode.TRUSTED_CERTS_PEM_READ_ERROR.code;
            AppLogger.LOG.debug(TAG).message(ErrorCode.TRUSTED_CERTS_PEM_READ_ERROR.name())
                    .log();
            throw new TransferException(AstTransferStatus.NOT_AVAILABLE, code);
        }
        code = sdk.nb_11(threadId, pemCerts);
        AppLogger.LOG.debug(TAG).id(10530).value(code).log();

        if(code == 15) {
            throw new TransferException(AstTransferStatus.INTERNAL_ERROR, code);
        } else if(code != 0) { //0 is success
            throw new TransferException(AstTransferStatus.INVALID_PARAMETER, code);
        }
        certsLoaded = true;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public AstTransferStatus closeConnection() {
        // Only the owning thread may close; any other gets WRONG_THREAD and nothing changes.
        if(Thread.currentThread().getId() != threadId) {
            AppLogger.LOG.debug(TAG).message(AstTransferStatus.WRONG_THREAD.name()).id(10512)
                    .longValue(threadId).log();
            return AstTransferStatus.WRONG_THREAD;
        }

        open = Boolean.FALSE;
        // Closes the native connection for this thread before deregistering the channel.
        sdk.nb_6b(threadId);
        synchronized(channels) {
            channels.remove(threadId);
        }

        return AstTransferStatus.OK;
    }

    /**
     * Callable from any thread: tryLock succeeds when no transfer holds the lock, so the native
     * connection is closed at once; otherwise the running transfer is cancelled and transfer
     * closes it afterwards, seeing open is FALSE.
     */
    public void release() {
        open = Boolean.FALSE;
        // close directly when no transfer is running, otherwise cancel the running one
        if(transferLock.tryLock()) {
            sdk.nb_6b(threadId);
            transferLock.unlock();
        } else {
            sdk.nb_6a(threadId);
        }
    }

    @Override
    public void cancelTransfer() {
        sdk.nb_6a(threadId);
    }

    /**
     * Sends the URL as a null-terminated byte array. Result 0 is success; the listed codes map to
     * their statuses; above 1000 gives HTTP_STATUS with subCode code minus 1000, e.g. 1404 gives
     * 404; anything else is INTERNAL_ERROR.
     */
    private void executeRequest(AstRequest req) throws TransferException {
        boolean post = req.httpMethod == AstHttpMethod.POST;
        List<String> cookieLines = attachCookies(req);
        // Sized to the list so toArray fills this array rather than allocating another.
        String[] cookieHeaders = new String[cookieLines.size()];
        cookieHeaders = cookieLines.toArray(cookieHeaders);

        int i = sdk.nb_3a(threadId, ByteUtils.toBytesWithNull(req.url), req.sendData, req.timeout, post, cookieHeaders);

        if(i == 151 || i == 158 || i == 159 || i == 160 || i == 183) {
            AppLogger.LOG.debug(TAG).id(10523).value(i).log();
            throw new TransferException(AstTransferStatus.SSL_ERROR, i);
        }

        if(i == 128) {
            AppLogger.LOG.debug(TAG).id(10524).value(i).log();
            throw new TransferException(AstTransferStatus.CONN_TIMEOUT, i);
        }

        if(i == 106) {
            AppLogger.LOG.debug(TAG).id(10525).value(i).log();
            throw new TransferException(AstTransferStatus.CONN_FAILED, i);
        }

        if(i == 142) {
            AppLogger.LOG.debug(TAG).id(10526).value(i).log();
            throw new TransferException(AstTransferStatus.CONN_ABORTED, i);
        }

        if(i == 2) {
            AppLogger.LOG.debug(TAG).id(10527).value(i).log();
            throw new TransferException(AstTransferStatus.CONN_CLOSED, i);
        }

        if(i > 1000) {
            AppLogger.LOG.debug(TAG).id(10528).value(i).log();
            throw new TransferException(AstTransferStatus.HTTP_STATUS, i, i - 1000);
        }

        if(i != 0) {
            AppLogger.LOG.debug(TAG).id(10529).value(i).log();
            throw new TransferException(AstTransferStatus.INTERNAL_ERROR, i);
        }
    }


    /**
     * Holds transferLock for the whole exchange so release can see a transfer is running; every
     * early return unlocks first.
     */
    @Override
    public AstResponse transfer(AstRequest req) {
        AppLogger.LOG.debug(TAG).id(10513).log();
        transferLock.lock();

        HttpResponse2.Builder resp = new HttpResponse2.Builder();

        // Checked first, so a closed channel reports CONN_CLOSED even to a foreign thread or a
        // null request.
        if(open == false) {
            AppLogger.LOG.debug(TAG).status(AstTransferStatus.CONN_CLOSED).id(10514).longValue(threadId).log();
            transferLock.unlock();
            return resp.setStatus(AstTransferStatus.CONN_CLOSED).setHttpCode(-1).setInternalError(2)
                    .build();
        }

        if(Thread.currentThread().getId() != threadId) {
            AppLogger.LOG.debug(TAG).status(AstTransferStatus.WRONG_THREAD).id(10515).longValue(threadId)
                    .log();
            transferLock.unlock();
            return resp.setStatus(AstTransferStatus.WRONG_THREAD).setHttpCode(-1).build();
        }

        if(req == null) {
            AppLogger.LOG.debug(TAG).status(AstTransferStatus.INVALID_PARAMETER).id(10516).log();
            transferLock.unlock();
            return resp.setStatus(AstTransferStatus.INVALID_PARAMETER).setHttpCode(-1).build();
        }

        AstResponse response;
        try {
            try {
                if(!certsLoaded) {
                    initTrustedCerts();
                }
                executeRequest(req);
            } catch(TransferException ex) {
                // Records the failure's status, native code and sub-code (-1 except for HTTP
                // status) on the builder.
                resp.setStatus(ex.status).setInternalError(ex.code).setHttpCode(ex.subCode)
                        .build();
            } finally {
                // Runs after success and mapped failure alike, so data and headers the native side
                // received are still returned with an error status.
                byte[] dat = sdk.nb_4(threadId);
                if(dat != null) {
                    resp.setReceivedData(dat);
                }
                List<String> headers = Arrays.asList(sdk.nb_12(threadId));
                resp.setReceivedHeader(headers);

                // Skips storing cookies when the channel was released while this transfer ran.
                if(cookieSyncEnabled && open) {
                    storeCookies(req, headers);
                }
            }

            response = resp.build();
            AppLogger.LOG.debug(TAG).id(10517).message(response.toString()).log();
        } finally {
            transferLock.unlock();
        }

        // If release ran while the lock was held it only cancelled, so the native connection is
        // closed here.
        if(open == false) {
            sdk.nb_6b(threadId);
        }

        AppLogger.LOG.debug(TAG).id(10518).log();
        return response;
    }
}
