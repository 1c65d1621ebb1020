/*
 * Holds the family cards, their count and a limit on top of the base response.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * The user's family cards.
 */
public class FamilyTicketTicketModel extends BaseResponse {

    public List<FamilyAccountModel> familyTicketList;
    public int familyTicketCount;
    public int limit;
}
