/*
 * Drives the SDK's ride-code service against a local server, one call at a time. Each service call
 * gets a dynamic-proxy callback that stores its method name and arguments in one shared slot.
 * await then runs the main looper until that slot fills. Because callback() clears the slot, each
 * call's answer must be awaited before the next callback is made, or the answer would be lost or
 * taken for another call's. The tests follow a new user through channel signing and opening the
 * business, a known user through trip records and invoices, and an unpaid trip that blocks the
 * code until it is repaid.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.common.storage.PreferenceStore;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.CancelPayChannelAgreementCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.ChangePayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GenerateTransportCodeImageCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetAllPayChannelListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetInvoiceURLCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.OpenBusinessCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryAbnormalTripRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchedRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchingRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryQrCodeBusinessStatusCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QuerySignResultCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryVerificationTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.SignPayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudQuickPassRepaymentCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudRealNameCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchingRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPTripRecordDetailsResBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class RPQrCodeServiceTest {

    /**
     * A fresh local server per test; invoice URLs below must start with its address.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The SDK's service, fetched in setUp after registration.
     */
    private RPQrCodeServiceImpl service;

    /** Records the one call a callback gets: the method name, then its arguments. */
    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    /**
     * Builds a proxy for any callback interface. Each invocation, whatever its method, becomes
     * [name, args...] in answer and returns null. A callback method with a primitive return type
     * would therefore fail when null is unboxed.
     */
    @SuppressWarnings("unchecked")
    private <T> T callback(Class<T> type) {
        // Clearing the slot before the call is issued lets await tell this call's answer from the
        // previous one.
        answer.set(null);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // The proxy passes args as null for a method with no parameters, which leaves only the
            // name in the array.
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            answer.set(call);
            return null;
        });
    }

    /**
     * Polls for up to 20 s. Idling the main looper runs callbacks posted there, and the short
     * sleep gives background network threads time to progress. It fails with "no answer" if
     * nothing arrives.
     */
    private Object[] await() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    private Object[] awaitSuccess() throws InterruptedException {
        Object[] call = await();
        // The array's text is used as the assertion message, so a failure shows the method and
        // arguments actually received.
        assertEquals(java.util.Arrays.toString(call), "onSuccess", call[0]);
        return call;
    }

    private void assertFailure(int code) throws InterruptedException {
        Object[] call = await();
        assertEquals(java.util.Arrays.toString(call), "onFailure", call[0]);
        // call[1] is the first callback argument, the error code. The int is boxed, so it must
        // arrive as an Integer to compare equal.
        assertEquals(code, call[1]);
    }

    /**
     * Every test logs in with the same app id, key and the two codes; only the user and token
     * differ.
     */
    private void login(String openId, String token) {
        service.initWithAppId("bj-metro-app", "bj-metro-app-key", "1100", "0001");
        service.setUserOpenId(openId, token);
    }

    /** Channel type -> status, signed list first. */
    private String channels() throws InterruptedException {
        service.getAllPayChannelList(callback(GetAllPayChannelListCallBack.class));
        Object[] call = awaitSuccess();
        StringBuilder out = new StringBuilder();
        // Arguments 1 and 2 of onSuccess are the two lists. Each entry prints as type:status and
        // each list ends with "|". A user with nothing signed and three unsigned channels
        // therefore reads "| 31:0 41:0 61:0 |".
        for (int i = 1; i <= 2; i++) {
            for (RPPayChannelBean c : (List<RPPayChannelBean>) call[i]) {
                out.append(c.getPayChannelType()).append(':').append(c.getStatus()).append(' ');
            }
            out.append("| ");
        }
        // trim drops only the trailing space after the last "|".
        return out.toString().trim();
    }

    @Before
    public void setUp() {
        // Registers the SDK with the Robolectric application before the service is fetched.
        RPSDK.getInstance().registerRPSDK(RuntimeEnvironment.getApplication());
        service = RPSDK.getInstance().getService();
    }

    @Test
    public void newUserSignsChannelsAndOpensTheRideBusiness() throws Exception {
        login("bj-new-user", "new-token");
        service.queryQrCodeBusinessStatus(callback(QueryQrCodeBusinessStatusCallBack.class));
        // Before anything is signed, the business-status flag comes back false.
        assertEquals(false, awaitSuccess()[1]);
        assertEquals("| 31:0 41:0 61:0 |", channels());

        // quick pass: the order number, signed at once, then the business opened with it
        service.signPayChannel(RuntimeEnvironment.getApplication(), "61", callback(SignPayChannelCallBack.class));
        // The order number is kept. It opens the business below, and the channel-41 wait compares
        // the stored order number against it.
        String orderNum = (String) awaitSuccess()[1];
        service.querySignResult(callback(QuerySignResultCallBack.class));
        // The sign result for channel 61 is "10061", the same value later passed to cancel that
        // agreement.
        assertEquals("10061", awaitSuccess()[1]);
        service.openQrCodeBusiness(orderNum, callback(OpenBusinessCallBack.class));
        awaitSuccess();
        service.queryQrCodeBusinessStatus(callback(QueryQrCodeBusinessStatusCallBack.class));
        assertEquals(true, awaitSuccess()[1]);
        // Channel 61 now sits in the signed list with status 1.
        assertEquals("61:1 | 31:0 41:0 |", channels());
        service.signPayChannel(RuntimeEnvironment.getApplication(), "61", callback(SignPayChannelCallBack.class));
        // Signing channel 61 again, once it is signed, fails with 2014.
        assertFailure(2014);

        // Alipay: the payment app (no account signed in) leaves it unsigned
        service.signPayChannel(RuntimeEnvironment.getApplication(), "31", callback(SignPayChannelCallBack.class));
        assertFailure(2012);
        // WeChat: its signing page is handed to WeChat, the order stays pending
        service.signPayChannel(RuntimeEnvironment.getApplication(), "41", callback(SignPayChannelCallBack.class));
        // The callback for channel 41 is not awaited. Instead, the test waits up to 10 s for the
        // stored sign-order number to change from the channel-61 one, and only then queries the
        // sign result.
        long end = System.currentTimeMillis() + 10000;
        while (orderNum.equals(PreferenceStore.getString2("RPSDK_SIGN_PAYCHANNEL_ORDERNUM")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        service.querySignResult(callback(QuerySignResultCallBack.class));
        // The result for that newer order comes back as failure 2012.
        assertFailure(2012);

        service.cancelPayChannelAgreement("10061", callback(CancelPayChannelAgreementCallBack.class));
        awaitSuccess();
        // After cancellation, channel 61 leaves the signed list and shows status 4 in the other
        // list.
        assertEquals("| 31:0 41:0 61:4 |", channels());

        // another token for a known user is refused as a lapsed login
        login("bj-user-1", "not-her-token");
        service.getAllPayChannelList(callback(GetAllPayChannelListCallBack.class));
        // setUserOpenId itself gives no answer; the refusal shows on the next request as 2006.
        assertFailure(2006);
    }

    @Test
    public void tripRecordsListsDetailsAndInvoices() throws Exception {
        login("bj-user-1", "bj-token-1");
        // This user has two matching records, and the first has ticket type "26". Its exit hash is
        // the key for the verification-details call.
        service.queryMatchingRecordsList(callback(QueryMatchingRecordsListCallBack.class));
        List<RPGetMatchingRecordResBean> matching = (List<RPGetMatchingRecordResBean>) awaitSuccess()[1];
        assertEquals(2, matching.size());
        assertEquals("26", matching.get(0).getTicketType());
        service.queryVerificationTripRecordDetails(matching.get(0).getExitAdditionHashValue(),
                callback(QueryVerificationTripRecordDetailsCallBack.class));
        awaitSuccess();

        // The start offset is passed as a string. Starting at "0" returns 20 records and starting
        // at "20" returns 5 more.
        service.queryMatchedRecordsList("0", callback(QueryMatchedRecordsListCallBack.class));
        assertEquals(20, ((List<?>) awaitSuccess()[1]).size());
        service.queryMatchedRecordsList("20", callback(QueryMatchedRecordsListCallBack.class));
        assertEquals(5, ((List<?>) awaitSuccess()[1]).size());

        service.queryTripRecordDetails("T1001", callback(QueryTripRecordDetailsCallBack.class));
        RPTripRecordDetailsResBean detail = (RPTripRecordDetailsResBean) awaitSuccess()[1];
        // Prices are strings: T1001 costs "400" and its first discount is "50".
        assertEquals("400", detail.getTicketPrice());
        assertEquals("50", detail.getDiscountDetailsRecordList().get(0).getDiscountAmount());
        service.queryTripRecordDetails("T1003", callback(QueryTripRecordDetailsCallBack.class));
        // The details for T1003 carry T1000 as their exit hash value.
        assertEquals("T1000", ((RPTripRecordDetailsResBean) awaitSuccess()[1]).getExitAdditionHashValue());

        service.getInvoiceURL("T1001", callback(GetInvoiceURLCallBack.class));
        // The invoice URL points at the local server with the trip number and amount 350, which
        // equals the 400 price less the 50 discount above.
        assertTrue(((String) awaitSuccess()[1]).startsWith(server.server.url() + "/rpsdk/invoice?tripNo=T1001&amount=350"));
        service.getInvoiceURL("T1002", callback(GetInvoiceURLCallBack.class));
        // T1002 gets no invoice URL; it fails with 2011.
        assertFailure(2011);
        service.getUnionPayCloudRealName("up-token-1", callback(UnionPayCloudRealNameCallBack.class));
        assertEquals("up-open-1", awaitSuccess()[1]);
    }

    @Test
    public void unpaidTripBlocksTheCodeUntilRepaid() throws Exception {
        login("bj-user-1", "bj-token-1");
        // Changing to channel 31 lists it as signed with status 1. Channel 61 stays in the signed
        // list, now with status 2.
        service.changePayChannel("10031", callback(ChangePayChannelCallBack.class));
        awaitSuccess();
        assertEquals("31:1 61:2 | 41:0 |", channels());
        service.cancelPayChannelAgreement("10061", callback(CancelPayChannelAgreementCallBack.class));
        // Cancelling channel 61 in this state fails with 2012.
        assertFailure(2012);

        service.generateTransportCodeImage(callback(GenerateTransportCodeImageCallBack.class));
        // This uses await rather than assertFailure because the extra arguments are needed.
        // Argument 3 is a map whose "exitHashValue" names the unpaid trip.
        Object[] failure = await();
        assertEquals(2013, failure[1]);
        String unpaid = ((Map<String, String>) failure[3]).get("exitHashValue");
        service.queryAbnormalTripRecordsList(callback(QueryAbnormalTripRecordsListCallBack.class));
        // One abnormal trip is listed before repayment, and none after.
        assertEquals(1, ((List<?>) awaitSuccess()[1]).size());

        // The exit hash taken from the code failure is what the repayment call takes.
        service.unionPayCloudQuickPassRepayment(unpaid, callback(UnionPayCloudQuickPassRepaymentCallBack.class));
        awaitSuccess();
        service.queryAbnormalTripRecordsList(callback(QueryAbnormalTripRecordsListCallBack.class));
        assertEquals(0, ((List<?>) awaitSuccess()[1]).size());

        service.generateTransportCodeImage(callback(GenerateTransportCodeImageCallBack.class));
        Object[] code = awaitSuccess();
        assertTrue(((Bitmap) code[1]).getWidth() > 0);
        // Argument 2 is read as a Long and must lie after the current time in epoch seconds.
        assertTrue((Long) code[2] > System.currentTimeMillis() / 1000);
    }
}
