/*
 * Plain data: which family card, its state, and a last-home flag.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A family-card notice.
 */
public class FamilyNotifyModel implements Serializable {

    public int qrCodeIndex;
    public String qrCodeState;
    public boolean isLastHome;
}
