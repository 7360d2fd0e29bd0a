/*
 * Holds the status and message that every service answer carries, plus a flag the client sets when
 * an answer arrived and parsed. Callers need both the flag and status 101 before trusting the
 * subclass's data.
 */
package com.bramerex.xchange.ReqResData;

/**
 * Base of every answer from the Exchange service: the status and message as the service sends
 * them (101 means done), and whether an answer came at all and could be read.
 */
public class NetworkResponse {
    public int status;
    public String message;

    /** Set by the client, never read from the JSON. */
    private transient boolean _isSuccessful;

    public boolean isSuccessful() {
        return _isSuccessful;
    }

    public void setSuccessful(boolean isSuccessful) {
        _isSuccessful = isSuccessful;
    }
}
