/*
 * Holds the reply status byte that a gate sends when its data check fails.
 */
package com.zenvono.library.util;

/**
 * 闸机蓝牙协议常量
 */
public final class ProtocolConstants {

    /**
     * 32应答状态：31数据校验失败(成功为0x00)
     */
    public static final byte STATUS_DATA_ERROR = 0x01;

    private ProtocolConstants() {
    }
}
