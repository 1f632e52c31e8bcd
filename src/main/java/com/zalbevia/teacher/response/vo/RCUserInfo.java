package com.zalbevia.teacher.response.vo;

/**
 * An entry of RCUserInfoResponse.userInfos; no caller reads its fields.
 */
public class RCUserInfo {
}
