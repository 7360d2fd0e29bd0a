/*
 * Registration payload of string fields: email, name, password, phone, user_gcm_id and image.
 */
package com.bramerex.xchange.ReqResData;

public class SaveRegisterRequest {

    public String user_email;
    public String user_nm;
    public String user_pwd;
    public String user_ph;
    public String user_gcm_id;
    public String user_image;
}
