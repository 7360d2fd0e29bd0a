/*
 * Response listing stored app records as strings in a flat result list; its fields use the same
 * names as AddAppDataRequest, plus last_updated_tm.
 */
package com.bramerex.xchange.ReqResData;

import java.util.List;

public class GetPackageResponseServer extends NetworkResponse {
    public List<result> result;
    public class result
    {
        /**
         * Keyed by package name, the same value the activity posts as app_pkg.
         */
        public String app_pkg;
        public String app_name;
        public String app_desc;
        public String app_author;
        public String app_logo;
        public String app_type;
        public String app_size;
        public String app_rating_count;
        public String app_rating_avg;
        public String app_version;
        public String downloads;
        public String app_cat;
        public String app_dev_email;
        public String app_last_updated;
        public String last_updated_tm;
    }

}
