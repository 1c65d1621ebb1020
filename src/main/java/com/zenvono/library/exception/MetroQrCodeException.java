/*
 * Unchecked exception that tags a message with a MetroQrCodeExcetpionType, so handlers can branch
 * on the kind of failure without parsing text.
 */
package com.zenvono.library.exception;

/**
 * 二维码处理异常，带异常类型
 */
public class MetroQrCodeException extends RuntimeException {

    private final MetroQrCodeExcetpionType type;

    public MetroQrCodeException(MetroQrCodeExcetpionType type, String message) {
        super(message);
        this.type = type;
    }

    public MetroQrCodeExcetpionType getType() {
        return type;
    }
}
