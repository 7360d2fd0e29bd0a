/*
 * Response listing apps with their package, name, logo, category, update time and a count of
 * reviews posted on each.
 */
package com.bramerex.xchange.ReqResData;

import java.util.List;

public class MyAppDataResponse extends NetworkResponse {
    public List<result> result;
    public class result
    {
        public String app_pkg;
        public String app_name;
        public String app_logo;
        public String app_cat;
        public String last_updated_tm;
        public String reviews_posted_on_this_app;


    }
}
