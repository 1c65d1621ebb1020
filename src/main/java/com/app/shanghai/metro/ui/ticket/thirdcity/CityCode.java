package com.app.shanghai.metro.ui.ticket.thirdcity;

/**
 * The merchant id under which the backend lists each city's ride code (QrMarchant.merchantId).
 */
public enum CityCode {
    CityCodeSh("100002"),
    CityCodeBj("100003"),
    CityCodeWz("100004"),
    CityCodeXm("100005"),
    CityCodeHf("100006"),
    CityCodeNj("100007"),
    CityCodeSz("100008"),
    CityCodeWx("100009"),
    CityCodeCz("100010"),
    CityCodeDl("100011"),
    CityCodeHz("100012"),
    CityCodeNb("100013"),
    CityCodeQd("100014");

    private final String cityCode;

    CityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
