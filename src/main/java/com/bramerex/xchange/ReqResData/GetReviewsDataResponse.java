/*
 * Response listing reviews as app name, logo, star count and update time, all strings.
 */
package com.bramerex.xchange.ReqResData;

import java.util.List;

public class GetReviewsDataResponse extends NetworkResponse {
    public List<result> result;
    public class result
    {
        public String app_name;
        public String app_logo;
        public String review_stars;
        public String last_updated_tm;
    }

}
