/*
 * Server response code strings for success and partner login failure.
 */
package lorlelin;

/**
 * 服务端响应码
 */
public class ResultCodes {
    public static final String SUCCESS = "0000";
    /** 合作方登录失败（用户凭证无效） */
    public static final String LOGIN_ERROR = "4001";
}
