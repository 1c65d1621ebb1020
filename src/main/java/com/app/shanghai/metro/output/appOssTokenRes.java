/*
 * Adds five public strings to BaseResponse; each stays null when the answer omits it.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * Temporary credentials for uploading images.
 */
public class appOssTokenRes extends BaseResponse {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String bucketName;
    public String endpoint;
}
