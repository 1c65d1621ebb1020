package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One bill of the user (payAmount in yuan; index 0 the user's own card).
 */
public class UserAssetsFlowModel implements Serializable {

    public String assetsFlowId;
    public String orderType;
    public String orderTitle;
    public String orderDesc;
    public String payAmount;
    public String payDate;
    public String orderStatus;
    public String specialTicketType;
    public String accountToken;
    public int index;
    public int isFamilyTicket;
}
