/*
 * Static RxJava timers that either post countdown ticks to the default EventBus or call back a
 * listener. Every subscription is registered in one shared observerResourceManager so that
 * cancel() can stop them all at once. inTime and outTime run the same 30-to-0 one-second countdown
 * and differ only in the TimeEvent type they post (1 or 2) and in the completion flag they toggle.
 * The other methods are counted or open-ended intervals that deliver to CompleteListener or
 * IRxNext on the Android main thread. No method disposes its own subscription, so the open-ended
 * ones keep running until cancel() is called.
 */
package com.app.shanghai.metro.utils;

import android.support.annotation.NonNull;

import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.rx.ObserverResourceManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 此类  工具类，时间管理工具类
 */

public class TimeCountUtil {

    /**
     * Collects the Disposable of each timer started below, added from onSubscribe. cancel()
     * disposes the whole set, so no code here can stop one timer without stopping the others.
     */
    public static ObserverResourceManager observerResourceManager = new ObserverResourceManager();

    /**
     * Disposing a stream does not invoke onComplete, so both flags are reset by hand here.
     * Otherwise a countdown cut short would leave inComplete or outComplete stuck at false.
     */
    public static void cancel() {
        observerResourceManager.dispose();
        inComplete = true;
        outComplete = true;
    }

    /**
     * False while inTime's countdown is emitting; set back to true when it completes or cancel()
     * stops it.
     */
    public static boolean inComplete = true;

    /**
     * Counts down from 30 to 0: interval emits 0 at once and then 1, 2, ... each second, take(31)
     * keeps 0..30, and the map turns those into 30..0, so the last tick arrives about 30 s after
     * the call. With no observeOn, the callbacks and EventBus posts run on RxJava's computation
     * scheduler, not the main thread.
     */
    public static void inTime() {
        // One TimeEvent is created per call and mutated before every post, so subscribers receive
        // the same object each time and should read its fields at once.
        final PayEvents.TimeEvent timeEvent = new PayEvents.TimeEvent();
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(31)
                .map(aLong -> 30 - aLong)
                .subscribeWith(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observerResourceManager.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        inComplete = false;
                        timeEvent.type = 1;
                        // State 2 marks a running tick that carries seconds. onComplete reuses the
                        // event with state 1 and leaves seconds at the last value posted, 0.
                        timeEvent.state = 2;
                        timeEvent.seconds = aLong;
                        EventBus.getDefault().post(timeEvent);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        inComplete = true;
                        timeEvent.type = 1;
                        timeEvent.state = 1;
                        EventBus.getDefault().post(timeEvent);
                    }
                });
    }

    /**
     * Plays the same role for outTime that inComplete plays for inTime.
     */
    public static boolean outComplete = true;

    /**
     * Same 31-tick countdown as inTime, but it posts type 2 and drives outComplete, using its own
     * TimeEvent instance.
     */
    public static void outTime() {
        final PayEvents.TimeEvent timeEvent = new PayEvents.TimeEvent();
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(31)
                .map(aLong -> 30 - aLong)
                .subscribeWith(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observerResourceManager.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        outComplete = false;
                        timeEvent.type = 2;
                        timeEvent.state = 2;
                        timeEvent.seconds = aLong;
                        EventBus.getDefault().post(timeEvent);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        outComplete = true;
                        timeEvent.type = 2;
                        timeEvent.state = 1;
                        EventBus.getDefault().post(timeEvent);
                    }
                });
    }

    /**
     * Receives each tick value from the interval methods below.
     */
    public interface IRxNext {
        void doNext(long number);
    }

    public interface CompleteListener {
        void onComplete();
    }

    /**
     * Runs times one-second ticks, ignores their values and calls next.onComplete on the main
     * thread after the last one. For times 3, the values 3, 2 and 1 arrive at 0, 1 and 2 s, and
     * completion follows the third, so the wait is times - 1 seconds. A times of 0 completes at
     * once.
     */
    public static void timeCount(final int times, final CompleteListener next) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(times)//共执行 次数
                .map(aLong -> times - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observerResourceManager.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (next != null) {
                            next.onComplete();
                        }
                    }
                });

    }

    /**
     * Both the first delay and the period are delayValue seconds. With 5, the listener gets 0 at 5
     * s, 1 at 10 s and so on. The stream never completes and stops only through cancel().
     */
    public static void intervalDelay(final int delayValue, final TimeCountUtil.IRxNext next) {

        Observable.interval(delayValue, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        observerResourceManager.add(d);
                    }

                    // 获取到 次数
                    @Override
                    public void onNext(@NonNull Long number) {
                        // A null listener is allowed; the timer still runs and stays registered
                        // until cancel().
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Like intervalDelay, except that the first value, 0, arrives immediately and the later ones
     * follow every delayValue seconds.
     */
    public static void interval(final int delayValue, final IRxNext next) {

        Observable.interval(0, delayValue, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        observerResourceManager.add(d);
                    }

                    // 获取到 次数
                    @Override
                    public void onNext(@NonNull Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * @param delaySecond 间隔时间
     */
    public static void intervalInitCount(final int initTime, final int delaySecond, final IRxNext next) {

        // Emits initTime, initTime + 1, ... every delaySecond seconds, each shifted 1.5 s later.
        // For example, initTime 10 and delaySecond 2 give 10 at 1.5 s, 11 at 3.5 s and 12 at 5.5
        // s.
        Observable.interval(0, delaySecond, TimeUnit.SECONDS)
                .map(aLong -> initTime + aLong)
                // Delays each value by 1.5 s on a scheduler timer, without blocking the
                // interval's emitting thread, before observeOn hands off to the main thread.
                .delay(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        observerResourceManager.add(d);
                    }

                    // 获取到 次数
                    @Override
                    public void onNext(@NonNull Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The period is in milliseconds and follows a fixed 400 ms initial delay. With 100, the ticks
     * 0, 1 and 2 arrive at 400, 500 and 600 ms.
     */
    public static void intervalMilliseconds(final int delaySecond, final IRxNext next) {

        Observable.interval(400, delaySecond, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        observerResourceManager.add(d);
                    }

                    // 获取到 次数
                    @Override
                    public void onNext(@NonNull Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same as intervalMilliseconds but with no initial delay, so 0 arrives at once and later ticks
     * follow every delay ms.
     */
    public static void intervalMillseconds(final int delay, final IRxNext next) {

        Observable.interval(0, delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        observerResourceManager.add(d);
                    }

                    // 获取到 次数
                    @Override
                    public void onNext(@NonNull Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
