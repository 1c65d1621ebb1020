package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * An answer with no data.
 */
public class commonRes extends BaseResponse {
}
