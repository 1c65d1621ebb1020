/*
 * Extends BaseResponse with the ride-code page switches and look. The Boolean fields are wrappers,
 * so each is null when the answer leaves it out. Check for null before unboxing.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The ride-code page configuration for the user.
 */
public class TravelConfigResp extends BaseResponse {

    public Boolean isHide;
    public Boolean state;
    public String familyTicketStatus;
    public Boolean lvBoState;
    public String popupTemplate;
    public String qrCodeAreaPic;
    public String qrCodeBgPic;
    public PayChannelModel payChannelInfo;
    public String qrCodeCol;
    public String qrCodeBgCol;
}
