package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The answer to a sign-out.
 */
public class LogoutRes extends BaseResponse {
}
