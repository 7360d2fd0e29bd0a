/*
 * Response carrying a list of app summaries, each a result entry whose fields, including points,
 * rating and verification flag, arrive as strings.
 */
package com.bramerex.xchange.ReqResData;

import java.util.List;

public class AllAppDataResponse extends NetworkResponse {
    public List<result> result;
    /**
     * Inner non-static class, so each entry belongs to an enclosing response instance.
     */
    public class result
    {
       public String app_pkg;
       public String app_logo;
       public String app_name;
       public String app_cat;
       public String final_points;
       public String app_author;
       public String app_type;
       public String app_rating_avg;
       public String app_size;
       public String downloads;
        public String comment_is_verified;
    }
}
