package com.app.shanghai.metro.input;

import java.io.Serializable;

/**
 * Asks for a UnionPay page: which page (unionSource: "register", "payOrder", "payChannel" ...) and
 * what it needs.
 */
public class GetUnionMetroPayAccessUrl implements Serializable {

    public String unionSource;
    public String openCode;
    public String orderNo;
    public String backUrl;

    public GetUnionMetroPayAccessUrl(String unionSource, String openCode) {
        this(unionSource, openCode, "", "");
    }

    public GetUnionMetroPayAccessUrl(String unionSource, String openCode, String orderNo, String backUrl) {
        this.unionSource = unionSource;
        this.openCode = openCode;
        this.orderNo = orderNo;
        this.backUrl = backUrl;
    }
}
