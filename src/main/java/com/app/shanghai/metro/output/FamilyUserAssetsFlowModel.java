package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One bill of a family card (payAmount in cents; index the family card's number).
 */
public class FamilyUserAssetsFlowModel implements Serializable {

    public String assetsFlowId;
    public String orderType;
    public String orderTitle;
    public String orderDet;
    public Long payAmount;
    public String payDate;
    public String tradeState;
    public String specialTicketType;
    public String accountToken;
    public int index;
}
