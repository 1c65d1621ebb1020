/*
 * Drives the main screen from one presenter. The start screen calls the request methods; each
 * sends one ApiService call, registered with addSubscription, and hands the result to the attached
 * view, the stored user or the picture cache. The bound activity is shared state: bindActivity
 * sets it, reportPrivacyAgreed and requestShareConfig read it, and unbindActivity clears it and
 * stops location updates. Location fixes go into the activity's base info, and each tab guide
 * stays until it is tapped. Each callback that touches the view or the activity checks it for null
 * first, since a response may arrive after the screen has gone.
 */
package com.app.shanghai.metro.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.getPushConfigRes;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BuriedPointUtil;
import com.app.shanghai.metro.utils.PictureCacheUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The main screen's work: the start's requests (upgrade check, pop-up banners, ride page
 * background, push settings, the user and the coupon badge), the location once the permissions
 * are granted, the one-time guides of the trip and "Mine" tabs, and the report of the links the
 * app is opened with.
 */
public class MainPresenter extends MainContract.Presenter {

    /**
     * The single API client, set once by the constructor; every request in this presenter goes
     * through it.
     */
    private final ApiService service;
    /**
     * One helper for the presenter's whole life: onPermissionsGranted starts it and unbindActivity
     * stops it.
     */
    private final LocationHelper locationHelper = new LocationHelper();
    /**
     * Null until bindActivity and again after a matching unbindActivity; as a plain field it holds
     * the activity until unbound.
     */
    private Activity activity;

    MainPresenter(ApiService service) {
        this.service = service;
    }

    /**
     * Replaces any activity bound before, so the last call wins.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Acts only when the given activity is the bound one. A late unbind from an old activity,
     * after a new one has bound, neither stops location nor clears the new reference.
     */
    public void unbindActivity(Activity activity) {
        if (this.activity == activity) {
            locationHelper.stopLocation();
            this.activity = null;
        }
    }

    /** Reports the link the app was opened with (the home-screen shortcut, a web page's link). */
    public void handleIntent(Intent intent, Activity activity) {
        // A null intent, or one without data, reports nothing; otherwise the whole URI string goes
        // as the event's value.
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
            MobclickAgent.onEvent(activity, "open_link", data.toString());
        }
    }

    /**
     * Both screen getters pass through to ScreenUtil for the activity given, not the bound one.
     */
    public int getScreenWidth(Activity activity) {
        return ScreenUtil.getScreenWidth(activity);
    }

    public int getScreenHeight(Activity activity) {
        return ScreenUtil.getScreenHeight(activity);
    }

    /** Locates the device; where it is goes into the device info every request reports. */
    public void onPermissionsGranted(MainActivity activity, FrameLayout content) {
        // Each location fix updates six position fields on the activity's base info, chained on
        // the object each setter returns. The coordinates are joined longitude first, so 121.47
        // and 31.23 give "121.47,31.23".
        locationHelper.startLocation(activity, location -> activity.getBaseInfoUtil()
                .setPosition_city(location.getCity()).setPosition_city_code(location.getCityCode())
                .setPosition_province(location.getProvince()).setPosition_area(location.getDistrict())
                .setPosition_area_code(location.getAdCode())
                .setPosition_longitude_latitude(location.getLongitude() + "," + location.getLatitude()));
    }

    /**
     * Skips the event when no activity is bound, since the analytics call needs one as its
     * context.
     */
    public void reportPrivacyAgreed() {
        if (activity != null) {
            MobclickAgent.onEvent(activity, "privacy_agreed");
        }
    }

    /**
     * Only records the newly chosen merchant id for analytics; it sends no request.
     */
    public void onCityChanged(String merchantId) {
        BuriedPointUtil.getInstance().ticketTypeChange(merchantId);
    }

    /** The trip tab's guide, shown over the page the first time only. */
    public void onTripTabShown(BaseFragment tripFragment, MainActivity activity, FrameLayout content) {
        // Only the tap stores the seen flag, so leaving the tab without tapping leaves the guide
        // unseen.
        if (!AppUserInfoUitl.getInstance().checkDriverTips()) {
            showGuide(activity.findViewById(R.id.guide_1), () -> AppUserInfoUitl.getInstance().saveDriverTips());
        }
    }

    /** The "Mine" tab's guide, shown the first time only. */
    public void onMineTabShown(MainActivity activity, FrameLayout content) {
        // Same flow as the trip guide but with its own view and flag, so seeing one guide does not
        // mark the other.
        if (!AppUserInfoUitl.getInstance().checkAchievenmentTips()) {
            showGuide(activity.findViewById(R.id.guide_2), () -> AppUserInfoUitl.getInstance().saveAchievenmentTips());
        }
    }

    /**
     * Shows the view; a tap hides it and then runs seen, so seen runs only after the guide is
     * gone.
     */
    private void showGuide(View guide, Runnable seen) {
        guide.setVisibility(View.VISIBLE);
        guide.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            seen.run();
        });
    }

    public void checkUpdate() {
        addSubscription(service.checkUpgrade(new DisposableSubscriber<ClientUpgradeRes>() {
            @Override
            public void onNext(ClientUpgradeRes res) {
                // Any result status other than 201 opens the dialog. A 201 shows nothing, and
                // neither does a failed request, since onError is empty.
                if (view != null && res.resultStatus != 201) {
                    view.showUpgradeDialog(res);
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /** The pop-up banners of the home page, for the current city. */
    public void requestSplash() {
        // With no current city, the merchant id goes as an empty string and the request still
        // runs.
        QrMarchant city = AppUserInfoUitl.getInstance().getCurrentCity();
        addSubscription(service.getBannerAds("home", "banner", city == null ? "" : city.merchantId,
                new BaseSubscriber<BannerAdRes>(null) {
                    @Override
                    protected void onSuccess(BannerAdRes res) {
                        if (view != null) {
                            // A null list becomes an empty one, which closes the banner showing.
                            // Otherwise the banners are copied into a new ArrayList, the type the
                            // view method takes.
                            view.showBannerAds(res.bannerList == null ? new ArrayList<>() : new ArrayList<>(res.bannerList));
                        }
                    }

                    @Override
                    protected void onFailure(String errCode, String errMsg) {
                    }
                }));
    }

    /** The ride page's background, cached for the ticket pages to read at start. */
    public void requestShareConfig() {
        addSubscription(service.getBannerAds("qrcode", "bgcolor", "", new BaseSubscriber<BannerAdRes>(null) {
            @Override
            protected void onSuccess(BannerAdRes res) {
                // Nothing is cached when no activity is bound; the list, null or not, goes to the
                // cache helper as it came.
                if (activity != null) {
                    PictureCacheUtil.saveOrDeleteSplashPicture("qrcode", activity, res.bannerList);
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
            }
        }));
    }

    /** The user's push settings (signed in only). */
    public void requestTrackingConfig() {
        // Signed-out users send no request, so the view keeps whatever push settings it had.
        if (!AppUserInfoUitl.getInstance().isLogin()) {
            return;
        }
        addSubscription(service.getPushConfig(new BaseSubscriber<getPushConfigRes>(null) {
            @Override
            protected void onSuccess(getPushConfigRes res) {
                if (view != null) {
                    view.applyPushConfig(res);
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
            }
        }));
    }

    /** Refreshes the signed-in user the app keeps. */
    public void requestUserInfo() {
        addSubscription(service.getUserInfo(new BaseSubscriber<GetUserInfoRes>(null) {
            @Override
            protected void onSuccess(GetUserInfoRes res) {
                // Overwrites the stored user on each success; a failure leaves the old one in
                // place.
                AppUserInfoUitl.getInstance().saveUserInfo(res);
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
            }
        }));
    }

    /**
     * Fetches the same user info as requestUserInfo, here mainly for the badge count.
     */
    public void requestCouponCount() {
        addSubscription(service.getUserInfo(new BaseSubscriber<GetUserInfoRes>(null) {
            @Override
            protected void onSuccess(GetUserInfoRes res) {
                // Stores the result only when no user is stored yet. It fills an empty store but
                // never overwrites a stored user.
                if (AppUserInfoUitl.getInstance().getUserInfo() == null) {
                    AppUserInfoUitl.getInstance().saveUserInfo(res);
                }
                if (view != null) {
                    // The count reaches the badge even when the stored user was left unchanged.
                    view.updateCouponCount(res.couponCount);
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
            }
        }));
    }
}
