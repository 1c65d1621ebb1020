package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * The day ticket that was active on a channel, kept on the device.
 */
public class DayTickBean implements Serializable {

    public String accountToken;
    public String metropayType;
    public int qrCodeIndex;
}
