package com.app.shanghai.metro.ui.ticket.thirdcity;

/**
 * The pay channels a city's ride code can be paid through, as the backend names them
 * (ChannelPayDetail.ChannelPay).
 */
public enum CityPayCode {
    CityPayCodeAlipay("alipay"),
    CityPayCodeUnion("unionpay"),
    CityPayCodeWechat("wechatpay"),
    CityPayCodeJd("jdpay");

    private final String cityPayCode;

    CityPayCode(String cityPayCode) {
        this.cityPayCode = cityPayCode;
    }

    public String getCityPayCode() {
        return cityPayCode;
    }
}
