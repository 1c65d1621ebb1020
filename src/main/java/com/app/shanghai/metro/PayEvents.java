package com.app.shanghai.metro;

/**
 * The events the screens post to each other on EventBus.
 */
public class PayEvents {

    /** Signed in or out; isUserAction is false when the session ended by itself. */
    public static class LoginEvent {
        public boolean isLogin;
        public boolean isUserAction;

        public LoginEvent(boolean isLogin, boolean isUserAction) {
            this.isLogin = isLogin;
            this.isUserAction = isUserAction;
        }
    }

    /** A ride code is shown (isMax true) or hidden: the screen goes to full brightness or back. */
    public static class BrightnessEvent {
        public boolean isMax;

        public BrightnessEvent(boolean isMax) {
            this.isMax = isMax;
        }
    }

    /** The pay-channel picture changed. */
    public static class ChangeImageEvent {
    }

    /** A countdown tick: type of countdown, state (1 finished, 2 running) and seconds left. */
    public static class TimeEvent {
        public int type;
        public int state;
        public long seconds;
    }

    /** The user agreed to a step of opening a city's ride code (1 sign, 2 open, 3 submit, 4 agreement). */
    public static class OpenStepEvent {
        public int step;

        public OpenStepEvent(int step) {
            this.step = step;
        }
    }

    /** The family-ticket dialog closed. */
    public static class FamilyDialogDismissEvent {
    }

    /** The payment result of a day-ticket order: status "02" paid (the success view), "01" not paid (the purchase is left). */
    public static class DayTicketBuyEvent {
        public String status;

        public DayTicketBuyEvent(String status) {
            this.status = status;
        }
    }
}
