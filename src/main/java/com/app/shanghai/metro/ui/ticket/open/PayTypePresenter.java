/*
 * Drives the metro pay opening screen. Most methods start one ApiService request with a
 * BaseSubscriber bound to the view, register it through addSubscription, and pass the result to a
 * view callback. Three entry points share loadUserInfo, which fetches the user, saves it in
 * AppUserInfoUitl and reports whether isOpenMetropay is "1"; each reacts differently to that flag.
 * A top-up takes two steps: createRechargeOrder gets an order string for the view's payByAlipay,
 * and pay runs an order through the Alipay PayTask and treats only status "9000" as paid.
 */
package com.app.shanghai.metro.ui.ticket.open;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.bean.PayResult;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.output.AmountsListRes;
import com.app.shanghai.metro.output.DayTicketBuyRsp;
import com.app.shanghai.metro.output.DayTicketListRsp;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.MetropayTypeRes;
import com.app.shanghai.metro.output.TravelTypeRes;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Opening metro pay: reads whether the user has it open, loads the pay-type lists and day
 * tickets, opens a channel's page, and tops the balance up through an Alipay order.
 */
public class PayTypePresenter extends PayTypeContract.Presenter {

    private final ApiService repository;

    PayTypePresenter(ApiService repository) {
        this.repository = repository;
    }

    /** Opened: the success view; not yet: the lists to open it with, and the day tickets. */
    public void queryOpenStatus() {
        // Already open leads to onPostpaidSuccess; otherwise the view is asked to load its pay
        // types and the day-ticket request starts right after.
        loadUserInfo(opened -> {
            if (opened) {
                view.onPostpaidSuccess();
            } else {
                view.loadPayTypes();
                loadDayTickets();
            }
        });
    }

    /** After a channel's page: an opened account reports the opening. */
    public void refreshOpenStatus(String entryType) {
        // entryType is not read; a closed account leads to no view call at all.
        loadUserInfo(opened -> {
            if (opened) {
                view.onOpenRideSuccess();
            }
        });
    }

    public void checkPayStatus() {
        // Unlike the other two entry points, the view gets the flag whether it is true or false.
        loadUserInfo(opened -> view.handlePayResult(opened));
    }

    /**
     * Callback that loadUserInfo runs with the open flag once the user info arrives.
     */
    private interface OpenState {
        void onOpenState(boolean opened);
    }

    /**
     * Each call makes a new getUserInfo request; nothing is cached between calls.
     */
    private void loadUserInfo(OpenState next) {
        addSubscription(repository.getUserInfo(new BaseSubscriber<GetUserInfoRes>(view) {
            @Override
            protected void onSuccess(GetUserInfoRes data) {
                // Saved before the callback runs, so code in the callback that reads
                // AppUserInfoUitl sees the new values.
                AppUserInfoUitl.getInstance().saveUserInfo(data);
                // Only the exact string "1" counts as open; null, "0" or any other value gives
                // false.
                next.onOpenState("1".equals(data.isOpenMetropay));
            }
        }));
    }

    private void loadDayTickets() {
        addSubscription(repository.getDayTicketList(new BaseSubscriber<DayTicketListRsp>(view) {
            @Override
            protected void onSuccess(DayTicketListRsp data) {
                // Only the response's list goes to the view.
                view.showDayTickets(data.list);
            }
        }));
    }

    public void loadMetropayTypes() {
        addSubscription(repository.getOpenPayTypes(new BaseSubscriber<MetropayTypeRes>(view) {
            @Override
            protected void onSuccess(MetropayTypeRes data) {
                view.showMetropayTypes(data);
            }
        }));
    }

    public void loadTravelTypes() {
        addSubscription(repository.getTravelTypes(new BaseSubscriber<TravelTypeRes>(view) {
            @Override
            protected void onSuccess(TravelTypeRes data) {
                view.showTravelTypes(data);
            }
        }));
    }

    public void loadAmounts() {
        addSubscription(repository.getDepositAmounts(new BaseSubscriber<AmountsListRes>(view) {
            @Override
            protected void onSuccess(AmountsListRes data) {
                view.showAmounts(data);
            }
        }));
    }

    /** The channel's opening page ("unionmetropay", "wechatmetropay", "wechatmetropayDay"). */
    public void openMetropay(String metropayType) {
        // The request always uses "register" together with the given channel type.
        GetUnionMetroPayAccessUrl request = new GetUnionMetroPayAccessUrl("register", metropayType);
        addSubscription(repository.getUnionMetroPayAccessUrl(request, new BaseSubscriber<UnionMetropayAccessUrlRes>(view) {
            @Override
            protected void onSuccess(UnionMetropayAccessUrlRes data) {
                view.openPayUrl(data.unionPageUrl);
            }
        }));
    }

    public void createRechargeOrder(String configId) {
        addSubscription(repository.createRechargeOrder(configId, new BaseSubscriber<DayTicketBuyRsp>(view) {
            @Override
            protected void onSuccess(DayTicketBuyRsp data) {
                // The order string goes to the view's payByAlipay; paying it is a separate pay
                // call.
                view.payByAlipay(data.orderStr);
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                // Order failures reach the view through the same showPayError as failed payments.
                view.showPayError(errCode, errMsg);
            }
        }));
    }

    /** Pays the order in the payment app; "9000" is paid. */
    public void pay(PayTask payTask, String signParams) {
        // Uses a plain DisposableSubscriber rather than BaseSubscriber, so the view null checks
        // and the error reporting are written out here.
        addSubscription(repository.alipay(payTask, signParams, new DisposableSubscriber<Map<String, String>>() {
            @Override
            public void onNext(Map<String, String> result) {
                PayResult payResult = new PayResult(result);
                // If the view is null by the time the result arrives, the result is dropped.
                if (view == null) {
                    return;
                }
                // TextUtils.equals handles null, so a missing status counts as a failure, and the
                // status and memo go to showPayError.
                if (TextUtils.equals("9000", payResult.getResultStatus())) {
                    view.onRechargeSuccess(payResult);
                } else {
                    view.showPayError(payResult.getResultStatus(), payResult.getMemo());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (view != null) {
                    // A thrown error is reported with REQUEST_FAILED as its code and
                    // BaseSubscriber's message for the throwable.
                    view.showPayError(BaseSubscriber.REQUEST_FAILED, BaseSubscriber.errorMessage(t));
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /** A paid top-up opens metro pay for the user. */
    public void handleRechargeResult(PayResult payResult) {
        // payResult is not read; the call only saves the open flag locally, without asking the
        // server.
        AppUserInfoUitl.getInstance().saveIsOpenAlipay();
    }

    public void openUri(String uri) {
        // view.context() is dereferenced, so this needs an attached view; a null view throws
        // NullPointerException.
        Navigator.toNativePage(view.context(), uri);
    }

    public void reportOpenSuccess() {
        // Logs the open_ride_success analytics event with the view's context; like openUri it
        // needs an attached view.
        MobclickAgent.onEvent(view.context(), "open_ride_success");
    }
}
