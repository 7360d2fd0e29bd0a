/*
 * Response with a list of per-user point summaries: final and rewarded points, counts of comments,
 * posted apps and own reviews, plus phone and image.
 */
package com.bramerex.xchange.ReqResData;

import java.util.List;

public class GetPointsDataResponse extends NetworkResponse {
    public List<result> result;

    public class result
    {

        public String user_name;
        public String final_points;
        public String rewarded_points;
        public String comments_on_my_apps;
        public String app_posted;
        public String own_posted_reviews;
        public String user_phone;
        public String user_image;


    }
}
