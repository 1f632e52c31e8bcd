/*
 * Network response saying whether an update exists, with its details and download address.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;

public class UpdateCheckResponse extends BaseResponse{
        public String updateDetail;
        /**
         * Boxed, so it may be null, and unboxing null throws NullPointerException.
         */
        public Boolean hasUpdate;
        public String downloadAddress;
}
