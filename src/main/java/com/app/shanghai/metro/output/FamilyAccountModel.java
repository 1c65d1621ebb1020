package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A family card (qrCodeIndex 1.. on the user's account).
 */
public class FamilyAccountModel implements Serializable {

    public int qrCodeIndex;
    public String nickname;
    public String qrCodeState;
    public long activeTime;
}
