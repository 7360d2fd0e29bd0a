/*
 * Carries one app's details for posting, all as strings; AddappActivity fills it from the first
 * General entry of a package lookup plus the stored user id.
 */
package com.bramerex.xchange.ReqResData;

public class AddAppDataRequest {

    public  String app_pkg;
    public  String app_name;
    public  String app_desc;
    public  String app_logo;
    public  String app_author;
    public  String app_type;
    public  String app_last_updated;
    public  String app_dev_email;
    public  String app_size;
    public  String app_rating_count;
    public  String app_rating_avg;
    public  String app_version;
    public  String downloads;
    public  String app_cat;
    public  String user_id;
}
