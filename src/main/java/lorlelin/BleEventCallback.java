package lorlelin;

/**
 * 检测期间的蓝牙状态回调，state 为 QDMetroService.BLUETOOTH_*
 */
public interface BleEventCallback {
    void onStateChanged(int state);
}
