package com.app.shanghai.metro.base;

import java.io.Serializable;

/**
 * The envelope of every backend answer: errCode "9999" is success, any other code comes with
 * errMsg.
 */
public class BaseResponse implements Serializable {

    public static final String SUCCESS = "9999";

    public String errCode;
    public String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(errCode);
    }
}
