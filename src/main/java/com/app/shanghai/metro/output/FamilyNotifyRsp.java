/*
 * Wraps one FamilyNotifyModel in a BaseResponse under data.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The family-card notice.
 */
public class FamilyNotifyRsp extends BaseResponse {

    public FamilyNotifyModel data;
}
