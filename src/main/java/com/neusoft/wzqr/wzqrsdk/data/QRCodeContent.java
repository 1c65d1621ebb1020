package com.neusoft.wzqr.wzqrsdk.data;

/**
 * 二维码内容
 */
public class QRCodeContent {

    /**
     * 二维码字符串
     */
    private String content;
    /**
     * 过期时间（秒级时间戳）
     */
    private Long expiredTime;

    public QRCodeContent(String content, Long expiredTime) {
        // Both values are set only here; only content has a getter, and expiredTime may be null
        // because it is a boxed Long.
        this.content = content;
        this.expiredTime = expiredTime;
    }

    public String getContent() {
        return content;
    }
}
