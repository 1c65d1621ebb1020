package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A top-up amount offered for the metro-pay balance (amounts in yuan, as shown).
 */
public class Amounts implements Serializable {

    public String configId;
    public String amount;
    public String amountPayable;
    public String depositLabel;
    public String depositDiscountLabel;
    public String depositDiscountLabelPosition;
}
