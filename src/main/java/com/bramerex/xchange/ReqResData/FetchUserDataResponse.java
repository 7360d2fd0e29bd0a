/*
 * Response carrying a list of user records, each holding name, image and id strings.
 */
package com.bramerex.xchange.ReqResData;

import java.util.List;

public class FetchUserDataResponse extends NetworkResponse {
    public List<result> result;
    public class result
    {
        public String user_nm;
        public String user_image;
        public String user_id;

    }

}
