package com.app.shanghai.library.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtil2Test {

    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void formatsMillisInTheDeviceZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("1970-01-01 08:00", DateUtil2.format(0L, "yyyy-MM-dd HH:mm"));
        assertEquals("01月02日 08:00", DateUtil2.format(86_400_000L, "MM月dd日 HH:mm"));
    }

    @Test
    public void compareTimeIsFirstMinusSecondClockTime() {
        assertEquals(15 * 3_600_000L, DateUtil2.compareTime("22:00", "07:00"));
        assertEquals(-15 * 3_600_000L, DateUtil2.compareTime("07:00", "22:00"));
        assertEquals(0L, DateUtil2.compareTime("08:30", "08:30"));
    }
}
