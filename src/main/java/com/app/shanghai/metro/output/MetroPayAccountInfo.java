package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * The metro-pay account (balance in yuan).
 */
public class MetroPayAccountInfo implements Serializable {

    public String accountBalance;
}
