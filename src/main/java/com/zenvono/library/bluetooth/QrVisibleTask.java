/*
 * Shows the QR code again through the owner's listener; WriteRequestTask posts this 1500 ms after
 * hiding the code.
 */
package com.zenvono.library.bluetooth;

final class QrVisibleTask implements Runnable {
    final WriteRequestTask parent;

    QrVisibleTask(WriteRequestTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.parent.owner.qrCodeListener.OnBlueToothQrCodeVisible();
    }
}
