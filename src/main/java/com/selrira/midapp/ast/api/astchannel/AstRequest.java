package com.selrira.midapp.ast.api.astchannel;

import java.util.List;

/**
 * This class HCA will use to create a connection to the client.
 */
public abstract class AstRequest {
    /**
     * Which method to use <code>AstHttpMethod</code>.
     */
    public AstHttpMethod httpMethod;
    /**
     * The url which to connect to. Example: "https://server.example/SSMDest/services/TKMDest"
     */
    public String url;
    /**
     * A list of header lines, each in format "fieldname: fieldcontent". The character set of the header is ISO-8859-1.
     */
    public List<String> header;
    /**
     * Request body bytes sent with httpMethod to url. Unlike header, no character set is fixed for
     * it.
     */
    public byte[] sendData;
    /**
     * Current timeout value in millisecond.
     */
    public int timeout;
}
