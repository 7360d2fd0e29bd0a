/*
 * Bundles one review's text and star count with the package and the reviewer and developer
 * identifiers, all strings.
 */
package com.bramerex.xchange.ReqResData;

public class AddAppReviewRequest {
    public String review_text;
    public String review_stars;
    public String app_pckg;
    public String email_id;
    public String user_id;
    public String dev_email;
}
