/*
 * Response to a package lookup: result holds a list of General details and a list of Reviews.
 * AddappActivity reads only General.get(0), copying its fields into an AddAppDataRequest once
 * result and General are known to be non-null and non-empty.
 */
package com.bramerex.xchange.ReqResData;

import java.util.List;

public class GetPackageResponse extends NetworkResponse {

    public result result;
    public class result {
        public List<General> General;

        public class General{
            public String app_title;
            public String banner_icon;
            public String developer_email;
            public String app_downloads;
            public String rating_count;
            public String score_avg;
            public String software_version;
            public String file_size;
            public String app_cat;
            /**
             * The activity sends this price value as the request's app_type.
             */
            public String app_price;
            public String app_author;
            public String app_last_updated;
            public String app_store_url;
            public String text_plain_app_description;
        }
        public List<Reviews> Reviews;

        public class Reviews
        {
            public String final_review;
            public String ratings;
            public String name;
            public String date;
        }
    }

}
