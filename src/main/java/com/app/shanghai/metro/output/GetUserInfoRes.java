package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The signed-in user; the index, name, family, coupon and page fields are kept on the device.
 */
public class GetUserInfoRes extends BaseResponse {

    public String userId;
    public String userMobile;
    public String metropayType;
    public String isCertBody;
    public String isOpenMetropay;
    public boolean isShowHelp;
    public int couponCount;
    public int currentPage;
    public int currentQrCodeIndex;
    public String cardNickName;
    public int isActiveFamily;
    public int isLvBo;
    public int openClickType;

    public void setShowHelp(boolean showHelp) {
        isShowHelp = showHelp;
    }
}
