package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * An e-invoice (applyStatus 0 open, 1 issued, 2 not possible).
 */
public class TInvoiceInfoModel implements Serializable {

    public String id;
    public String applyStatus;
}
