/*
 * Runs the tick loop of a CountDownTimerBase: each MSG_TICK message works out the time remaining,
 * calls onTick or onFinish, and posts the next tick. All of this happens while holding the timer's
 * monitor, which its synchronized start and cancel also use, so a cancel cannot land halfway
 * through a tick.
 */
package lorlelin;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class CountDownHandler extends Handler {
    public final CountDownTimerBase timer;

    public CountDownHandler(CountDownTimerBase timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (timer) {
            if (timer.isCancelled()) {
                return;
            }

            long last;
            // A timer with started set reports totalMillis on every tick, so last stays positive
            // and onFinish is never reached.
            if (timer.isStarted()) {
                last = timer.getTotalMillis();
            } else {
                last = timer.getTargetTime() - SystemClock.elapsedRealtime();
            }

            if (last <= 0) {
                timer.onFinish();
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(last);

                // take into account user's onTick taking time to execute
                long delay = SystemClock.elapsedRealtime() - lastTickStart;
                // When less than one interval remains, the next tick is aimed at the finish time;
                // for example last 300, interval 1000 and onTick taking 50 ms give a delay of 250.
                if (last < timer.getIntervalMillis()) {
                    if (delay >= last) {
                        delay = 0L;
                    } else {
                        delay = last - delay;
                    }
                } else {
                    delay = timer.getIntervalMillis() - delay;
                    // just in case user's onTick took more than interval time
                    while (delay < 0) {
                        delay += timer.getIntervalMillis();
                    }
                }

                sendMessageDelayed(obtainMessage(CountDownTimerBase.MSG_TICK), delay);
            }
        }
    }
}
