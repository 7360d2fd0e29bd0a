/*
 * Response to a login, carrying a list of user records with name, email, id and image.
 */
package com.bramerex.xchange.ReqResData;

import java.util.List;

public class LoginDataResponse extends NetworkResponse {

    public List<result> result;
    public class result
    {
        public String user_nm;
        public String user_email;
        public String user_id;
        public String user_image;

    }
}
