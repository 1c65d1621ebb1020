/*
 * Tests that TestRpcActivity's button sends a request to the stub server and logs the reply under
 * the tag "a". The reply comes back on another thread, so the test polls the log up to 200 times
 * at 10 ms intervals, then checks that the first message names one banner and not the other.
 */
package com.app.shanghai.metro.ui.test;

import static org.junit.Assert.assertTrue;

import com.app.shanghai.metro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class TestRpcActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void buttonLogsTheHomeBannersTheServerReturns() throws Exception {
        TestRpcActivity rpc = Robolectric.buildActivity(TestRpcActivity.class).setup().get();
        rpc.findViewById(R.id.btn_rpc).performClick();
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("a").isEmpty(); i++) {
            Thread.sleep(10);
        }
        String logged = ShadowLog.getLogsForTag("a").get(0).msg;
        assertTrue(logged, logged.contains("首页活动") && !logged.contains("乘车优惠"));
    }
}
