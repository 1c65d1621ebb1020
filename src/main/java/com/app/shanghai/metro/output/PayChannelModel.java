package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A channel for day or single tickets (localQrIndex 98 one-day, 99 three-day).
 */
public class PayChannelModel implements Serializable {

    public String name;
    public String ticketType;
    public String accountToken;
    public String configDesc;
    public String logo;
    public String payTipsLogo;
    public String entranceName;
    public String entranceDesc;
    public String entranceLogo;
    public String entranceTipsLogo;
    public int localQrIndex;
}
