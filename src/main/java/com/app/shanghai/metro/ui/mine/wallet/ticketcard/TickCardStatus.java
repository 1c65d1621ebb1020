package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

/**
 * The states of a bought day ticket (DayTicketRecordModel.ticketState).
 */
public enum TickCardStatus {
    /** Bought, not yet activated. */
    SUSPENDING("SUSPENDING"),
    ACTIVED("ACTIVED"),
    EXPIRED("EXPIRED"),
    REFUNDED("REFUNDED");

    private final String status;

    TickCardStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
