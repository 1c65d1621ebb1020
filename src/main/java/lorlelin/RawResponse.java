/*
 * Server envelope that Gson fills from JSON: the result code and message, whether the payload is
 * encrypted, the payload, and its signature, all read through getters.
 */
package lorlelin;

/**
 * 服务端原始响应：payload 为加密的业务数据，signature 为其签名
 */
public class RawResponse {
    public String code;
    public String message;
    public boolean encrypted;
    public String payload;
    public String signature;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getPayload() {
        return payload;
    }

    public String getSignature() {
        return signature;
    }
}
