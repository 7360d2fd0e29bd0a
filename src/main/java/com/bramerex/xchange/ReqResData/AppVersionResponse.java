/*
 * Response adding a single version string to the common response fields.
 */
package com.bramerex.xchange.ReqResData;

public class AppVersionResponse extends NetworkResponse {
    public String version;
}
