package de.torvonia.ma.abp.selrira.session;

/**
 * Holds the SessionId
 */
public class SessionIdHolder {

    /**
     * Null until first set; volatile makes writes visible across threads.
     */
    public volatile String sessionId;
}
