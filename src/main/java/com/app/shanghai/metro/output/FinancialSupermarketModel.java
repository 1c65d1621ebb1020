package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A wallet entry (title, icon, page).
 */
public class FinancialSupermarketModel implements Serializable {

    public String name_cn;
    public String name_en;
    public String icon;
    public String url;
}
