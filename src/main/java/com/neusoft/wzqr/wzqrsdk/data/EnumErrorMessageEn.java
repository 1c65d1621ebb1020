/*
 * Maps the same numeric error codes to English constant names, covering a smaller set than the
 * Chinese enum: 4142, 4217 and 4940 have no constant here. Lookups return the constant name as
 * message text.
 */
package com.neusoft.wzqr.wzqrsdk.data;

public enum EnumErrorMessageEn {

    HttpServicePostException(4000),
    HttpServicePostTimeOut(4001),
    HttpServicePostWebException(4002),
    HttpServicePostThreadAbort(4003),
    APIArgumentError(4010),
    APIIPAddressNoPermission(4011),
    MySQLError(4030),
    MQError(4040),
    UserError(4200),
    UserDeviceTypeError(4201),
    UserNotExists(4202),
    UserPasswordError(4203),
    UserPasscodeError(4204),
    UserMobilePhoneError(4205),
    UserTokenError(4206),
    UserModifyCoinError(4207),
    UserMasterOpenidError(4208),
    UserMobilePhoneExists(4209),
    UserNickNameError(4210),
    UserNickNameExists(4211),
    UserWechatNotExists(4212),
    UserEnableError(4213),
    UserSignError(4214),
    UserNeedCompleteMobilephone(4215),
    UserNeedCompleteUnionCard(4216),
    APIError(4300),
    APIGetMasterOpendIdError(4301),
    PushError(4400),
    PushMobilephoneError(4401),
    PushTooFrequently(4402),
    PushPasscodeError(4403),
    PushDeviceTypeError(4404),
    PushCompareVersionError(4405),
    WechatError(4500),
    WechatCodeError(4501),
    WechatAppIdError(4502);

    private int code;

    EnumErrorMessageEn(int code) {
        this.code = code;
    }

    /**
     * A code with no constant, such as 4217, returns the text "unknown error" instead of an empty
     * string.
     */
    public static String getEnumByCode(int code) {
        EnumErrorMessageEn[] values = values();
        for (EnumErrorMessageEn value : values) {
            if (code == value.code) {
                return value.name();
            }
        }
        return "unknown error";
    }
    /**
     * The two failure cases differ: "9999" parses and then yields "unknown error", while an
     * unparsable string such as "abc" or null is caught here and yields "".
     */
    public static String getEnumByCode(String code) {
        String name = "";
        try {
            name = getEnumByCode(Integer.parseInt(code));
        } catch (NumberFormatException e){}
        return name;
    }

    public int getCode() {
        return code;
    }
}
