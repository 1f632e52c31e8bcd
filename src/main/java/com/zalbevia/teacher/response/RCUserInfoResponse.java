/*
 * Network response carrying a list of RCUserInfo entries and no other fields of its own.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.RCUserInfo;

import java.util.ArrayList;

public class RCUserInfoResponse extends BaseResponse {

    public ArrayList<RCUserInfo> userInfos;

}
