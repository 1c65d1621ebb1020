/*
 * Remembers the last accepted string and the time it was stored, and decides whether a new string
 * counts as different. A string counts as different when nothing is cached, when the stored window
 * has elapsed, or when its text differs; each such string replaces the cache. One shared instance
 * is reached through getInstance.
 */
package lorlelin;

import android.os.SystemClock;

import java.lang.ref.SoftReference;

/**
 * 缓存最近一次的内容，在窗口期内判断是否重复
 */
public class DebounceCache {

    /**
     * The holder class is initialized on the first call, so INSTANCE is created lazily and only
     * once by JVM class initialization.
     */
    public static DebounceCache getInstance() {
        return DebounceCache.InstanceHolder.get();
    }

    /**
     * 默认不重复窗口期为5s
     */
    private static final long DEF_TIME_WINDOW = 5_000;
    /**
     * The garbage collector may clear the soft reference; get() then returns null, equals fails,
     * and the next value is treated as new.
     */
    public SoftReference<String> cachedValue;
    public long timestamp;
    /**
     * The window is saved with each stored value, so expiry uses the window passed when the value
     * was stored, not the one passed on the current call.
     */
    public long timeWindow;


    /**
     * 默认不重复窗口期为5s
     *
     * @param currentValue 当前输入内容
     * @return 新旧内容是否不一致
     */
    public boolean checkAndUpdate(String currentValue) {
        return update(currentValue, DEF_TIME_WINDOW);
    }

    private void store(String value, long timeWindowMillis) {
        timestamp = SystemClock.elapsedRealtime();
        timeWindow = timeWindowMillis;
        cachedValue = new SoftReference<>(value);
    }

    /**
     * 更新缓存数据
     *
     * @param currentValue     新输入内容
     * @param timeWindowMillis 不重复的时间窗口期
     * @return 新旧内容是否不一致
     */
    public boolean update(String currentValue, long timeWindowMillis) {
        // Null input returns false and leaves the cache untouched.
        if (currentValue == null) {
            return false;
        }

        boolean result;

        if (cachedValue == null) {
            store(currentValue, timeWindowMillis);
            result = true;
        } else if (SystemClock.elapsedRealtime() - timestamp > timeWindow) {
            store(currentValue, timeWindowMillis);
            result = true;
        } else if (!currentValue.equals(cachedValue.get())) {
            store(currentValue, timeWindowMillis);
            result = true;
        } else {
            // A repeat inside the window does not refresh timestamp, so the window runs from the
            // first acceptance, not from the latest repeat.
            result = false;
        }

        return result;
    }

    /**
     * Compares text only, ignoring the window, and never updates the cache.
     */
    public boolean matches(String currentValue) {
        return currentValue != null
                && cachedValue != null
                && currentValue.equals(cachedValue.get());
    }

    /**
     * After clearing, the next update stores its value and returns true.
     */
    public void clear() {
        cachedValue = null;
        timestamp = 0L;
        timeWindow = 0L;
    }

    public DebounceCache() {
        // empty implementation
    }

    private final static class InstanceHolder {
        public final static DebounceCache INSTANCE = new DebounceCache();

        public InstanceHolder() {
            // empty implementation
        }

        public static DebounceCache get() {
            return INSTANCE;
        }
    }
}
