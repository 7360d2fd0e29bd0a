/*
 * Response adding insertid, a string, to the common response fields.
 */
package com.bramerex.xchange.ReqResData;

public class RegisterResponse  extends NetworkResponse{

   public String insertid;

}
