package lorlelin;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <p>
 * <pre class="prettyprint">
 * new CountDownTimerBase(30000, 1000) {
 *
 *     public void onTick(long millisUntilFinished) {
 *         mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 *     }
 *
 *     public void onFinish() {
 *         mTextField.setText("done!");
 *     }
 *  }.start();
 * </pre>
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountDownTimerBase {

    /**
     * The interval in millis that the user receives callbacks
     */
    public final long intervalMillis;

    /**
     * elapsedRealtime when alarm should stop.
     */
    public long targetTime;

    public boolean cancelled = false;

    public boolean started = false;

    public static final int MSG_TICK = 1;

    @SuppressLint("HandlerLeak")
    public Handler handler = new CountDownHandler(this);


    public final long totalMillis;

    /**
     * Ticks every {@code interval} millis without finishing until cancelled;
     * each tick reports {@code interval + 1}.
     */
    public CountDownTimerBase (long interval){
        totalMillis = interval + 1;
        this.intervalMillis = interval;
        this.started = true;
    }

    public CountDownTimerBase (long millisInFuture, long interval){
        this.totalMillis = millisInFuture;
        this.intervalMillis = interval;
    }

    boolean isCancelled(){
        return cancelled;
    }

    boolean isStarted() {
        return started;
    }

    long getIntervalMillis() {
        return intervalMillis;
    }

    long getTotalMillis(){
        return totalMillis;
    }

    long getTargetTime() {
        return targetTime;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public  abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
        handler = null;
    }


    /**
     * Start the countdown. 延时开始
     */
    public synchronized final CountDownTimerBase startAfter(long delayMillis) {
        cancelled = false;
        if (totalMillis <= 0&&!started) {
            onFinish();
        } else {
            targetTime = SystemClock.elapsedRealtime() + totalMillis;

            handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), delayMillis);
        }
        return this;
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimerBase start() {
        cancelled = false;
        if (totalMillis <= 0&&!started) {
            onFinish();
        } else {
            targetTime = SystemClock.elapsedRealtime() + totalMillis;
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
        }
        return this;
    }
}
