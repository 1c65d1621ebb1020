package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.app.shanghai.library.util.ResourceUtil;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseCallback;
import com.app.shanghai.metro.base.BaseCallback2;
import com.app.shanghai.metro.base.ListCallback;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.PopupResp;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.QrMerchantState;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.service.ShortcutsReciever;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.PictureCacheUtil;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketPresenter extends CityTicketContract.BasePresenter {

    /**
     * Set only inside a successful banner response, so a failed request is retried on the next
     * loadBanners call.
     */
    private boolean bannerLoaded;
    /**
     * Set as soon as the popup request is sent, not on its response, so even a failed request is
     * not repeated by this instance.
     */
    private boolean popupShown;

    protected ApiService repository;

    public TicketPresenter(ApiService repository) {
        this.repository = repository;
    }

    @Override
    public void loadMerchants() {
        repository.getMerchantList(new BaseCallback<MerchantListResp>(view) {

            @Override
            protected void onSuccess(MerchantListResp resp) {
                // The list goes to location matching only when errCode equals "9999"; any other
                // code or a failure leaves the screen unchanged.
                if ("9999".equals(resp.errCode)) {
                    matchLocatedCity(resp.data);
                }
            }

            @Override
            protected void onFailure(String errCode, String msg) {

            }
        });
    }

    @Override
    public void loadQrMerchants() {
        repository.getQrMerchants(view.context(), new ListCallback<List<QrMarchant>>(view) {
            @Override
            protected void onSuccess(List<QrMarchant> data) {
                view.showQrMerchants(data);

            }
        });
    }

    /**
     * Runs asynchronously in the location callback, so nothing is shown before a fix arrives, and
     * any exception inside the callback is swallowed.
     */
    @Override
    public void matchLocatedCity(List<QrMarchant> data) {
        LocationHelper locationHelper = new LocationHelper();
        locationHelper.startLocation(view.context(), location -> {
            try {
                // A null location, null data or an empty city code ends the check without writing
                // the date, so it runs again on the next call.
                if (location != null && data != null) {
                    String locationCityId = location.getCityCode();
                    if (TextUtils.isEmpty(locationCityId)) {
                        return;
                    }

                    //当天已处理过定位城市则不再处理
                    if (StringUtils.equals(SharePreferenceUtils.getString("currentTime"), DateUtil2.formatNow("yyyy-MM-dd"))) {
                        return;
                    }
                    // With no current city stored, nothing can be compared and the method returns
                    // without recording the date.
                    QrMarchant qrMarchant2 = AppUserInfoUitl.getInstance().getCurrentCity();
                    if (qrMarchant2==null){
                        return;
                    }
                    // Every merchant whose cityId equals the located city code is handled, so
                    // duplicate entries could trigger more than one state request.
                    for (QrMarchant qrMarchant : data) {
                        if (StringUtils.equals(locationCityId, qrMarchant.cityId)) {
                            //都是上海用上海大市默认
                            if (StringUtils.equals("021", locationCityId)) {
                                // For "021" the fixed entry built below is shown only when the
                                // current city differs; if it already matches, nothing is shown
                                // and no date is written.
                                if (!StringUtils.equals(qrMarchant2.cityId, locationCityId) && view != null) {
                                    qrMarchant2 = new QrMarchant();
                                    qrMarchant2.cityId = "021";
                                    qrMarchant2.cityName = "上海";
                                    qrMarchant2.merchantId = "100002";
                                    qrMarchant2.state = true;
                                    view.showLocatedCity(qrMarchant2);
                                    SharePreferenceUtils.putString("currentTime", DateUtil2.formatNow("yyyy-MM-dd"));
                                }

                            } else {
                                // Other cities are shown only after their merchant state is
                                // fetched, and that callback is what records the date.
                                loadMerchantState(qrMarchant);

                            }
                        }
                    }
                }

            } catch (Exception e) {
            }

        });
    }

    /**
     * Mutates the passed merchant by copying state from the response, then shows it; a response
     * with null data shows the merchant with its existing state.
     */
    @Override
    public void loadMerchantState(QrMarchant qrMarchant) {
        repository.getMerchantState(qrMarchant.merchantId, new BaseCallback2<QrMerchantState>() {

            @Override
            protected void onSuccess(QrMerchantState resp) {
                if (view!=null&&StringUtils.equals(resp.errCode,"9999")) {
                    if(resp.data!=null) {
                        qrMarchant.state = resp.data.state;
                    }
                    view.showLocatedCity(qrMarchant);
                    // Writing the date here stops matchLocatedCity from prompting again until the
                    // formatted day changes.
                    SharePreferenceUtils.putString("currentTime", DateUtil2.formatNow("yyyy-MM-dd"));
                }
            }

            @Override
            protected void onFailure(String errCode,String msg) {

            }
        });
    }

    /**
     * A null merchant does nothing; an enabled merchant switches city inside MainActivity, any
     * other opens the merchant page.
     */
    @Override
    public void openMerchant(QrMarchant qrMarchant, BaseActivity activity) {
        if (qrMarchant != null) {
            if (qrMarchant.state) {
                // The cast requires the caller to pass a MainActivity whenever state is true; any
                // other activity throws ClassCastException.
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.switchCity(qrMarchant);
            } else {
                Navigator.openMerchant(activity, qrMarchant);
            }
        }
    }

    /**
     * Shows cached ads first, then, until one fetch has succeeded, requests fresh ones, so the
     * view may receive showBanners twice.
     */
    @Override
    public void loadBanners() {
        // The cached list is read under "tickBanner"; an empty or missing cache skips straight to
        // the network request.
        List<BannerAd> bansAd = SharePreferenceUtils.getList("tickBanner", BannerAd.class);
        if (bansAd != null && bansAd.size() > 0) {
            BannerAd topAd = null;
            BannerAd bottomAd = null;
            BannerAd bgimage = null;
            BannerAd bgcolor = null;
            BannerAd qrBottom = null;
            List<BannerAd> bannerList = new ArrayList<>();
            // Each slot keeps the first matching ad and later duplicates are ignored, while every
            // "banner" entry is collected; for example [banner A, top ad B, top ad C, banner D]
            // gives topAd B and bannerList [A, D]. The else-if order matters: a "bgimage" ad lands
            // in bgimage whatever its position, and only an "ad" type not already taken as top or
            // bottom can reach the qrbottom check.
            for (BannerAd ad : bansAd) {
                if (TextUtils.equals("top", ad.showPosition) && TextUtils.equals("ad", ad.showType)) {
                    if (topAd == null) {
                        topAd = ad;
                    }
                } else if (TextUtils.equals("bottom", ad.showPosition) && TextUtils.equals("ad", ad.showType)) {
                    if (bottomAd == null) {
                        bottomAd = ad;
                    }
                } else if (TextUtils.equals("bgimage", ad.showType)) {
                    if (bgimage == null) {
                        bgimage = ad;
                    }
                } else if (TextUtils.equals("bgcolor", ad.showType)) {
                    if (bgcolor == null) {
                        bgcolor = ad;
                    }
                } else if (TextUtils.equals("banner", ad.showType)) {
                    bannerList.add(ad);
                } else if (TextUtils.equals("qrbottom", ad.showPosition) && TextUtils.equals("ad", ad.showType)) {
                    if (qrBottom == null) {
                        qrBottom = ad;
                    }
                }
            }
            // Unfilled slots are passed as null and bannerList may be empty; the view must accept
            // both.
            view.showBanners(topAd, bottomAd, bgimage, bgcolor, bannerList, qrBottom);
        }
        if (!bannerLoaded) {
            // Requests position "qrcode" with the pipe-separated type list; the same
            // classification as the cached path is applied to the result.
            repository.getBannerAds("qrcode", "ad|bgimage|bgcolor|banner", "", new BaseCallback<BannerAdRes>(view) {

                @Override
                protected void onSuccess(BannerAdRes resp) {
                    if (view != null && "9999".equals(resp.errCode)) {
                        // Pictures are saved or removed for the response list before the flag is
                        // set, even when bannerList is null.
                        PictureCacheUtil.saveOrDeleteSplashPicture("qrcode", view.context(), resp.bannerList);
                        bannerLoaded = true;
                        if (resp.bannerList != null) {
                            BannerAd topAd = null;
                            BannerAd bottomAd = null;
                            BannerAd bgimage = null;
                            BannerAd bgcolor = null;
                            BannerAd qrBottom = null;
                            List<BannerAd> bannerList = new ArrayList<>();
                            for (BannerAd ad : resp.bannerList) {
                                if (TextUtils.equals("top", ad.showPosition) && TextUtils.equals("ad", ad.showType)) {
                                    if (topAd == null) {
                                        topAd = ad;
                                    }
                                } else if (TextUtils.equals("bottom", ad.showPosition) && TextUtils.equals("ad", ad.showType)) {
                                    if (bottomAd == null) {
                                        bottomAd = ad;
                                    }
                                } else if (TextUtils.equals("bgimage", ad.showType)) {
                                    if (bgimage == null) {
                                        bgimage = ad;
                                    }
                                } else if (TextUtils.equals("bgcolor", ad.showType)) {
                                    if (bgcolor == null) {
                                        bgcolor = ad;
                                    }
                                } else if (TextUtils.equals("banner", ad.showType)) {
                                    bannerList.add(ad);
                                } else if (TextUtils.equals("qrbottom", ad.showPosition) && TextUtils.equals("ad", ad.showType)) {
                                    if (qrBottom == null) {
                                        qrBottom = ad;
                                    }
                                }
                            }
                            view.showBanners(topAd, bottomAd, bgimage, bgcolor, bannerList, qrBottom);
                        }
                    }
                }

                @Override
                protected void onFailure(String errCode, String msg) {

                }
            });
        }
    }

    @Override
    public void loadPopup() {
        if (!popupShown) {
            repository.getPopup(new BaseCallback<PopupResp>(view) {

                @Override
                protected void onSuccess(PopupResp resp) {
                    // A popup is considered only for errCode "9999" with a non-empty template.
                    if (StringUtils.equals(resp.errCode, "9999") && !TextUtils.isEmpty(resp.popupTemplate)) {
                        String preString = SharePreferenceUtils.getString("tickNewCityTips");
                        // Comparing with the stored template means the same text is shown once,
                        // and only a changed template appears again.
                        if (!StringUtils.equals(preString, resp.popupTemplate)) {
                            view.showNewCityTips(resp.popupTemplate);
                            SharePreferenceUtils.putString("tickNewCityTips", resp.popupTemplate);
                        }
                    }
                }

                @Override
                protected void onFailure(String errCode, String msg) {

                }
            });
            // Placed after the call rather than in onSuccess, so a second loadPopup on this
            // instance never sends another request.
            popupShown = true;
        }
    }

    /**
     * The label comes from a string resource and the icon is looked up by the drawable name
     * "icon_qrcode".
     */
    @Override
    public void addShortcut(Context context) {
        createShortcut(context, MainActivity.class, context.getString(R.string.ticket_item_title_htak), ResourceUtil.getIdentifier(context, "drawable", "icon_qrcode"));

    }

    /**
     * The same id is used to look up an existing pinned shortcut and to build the new one, so
     * repeated requests refer to one shortcut.
     */
    private String shortcutId = "metro_shortcut";

    /**
     * On Android O and later this uses ShortcutManager pin requests; on older versions it sends
     * the legacy launcher install broadcast.
     */
    private void createShortcut(Context context, Class<?> targetClass, String shortcutName, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // A pinned shortcut with this id that is disabled stops the method; an enabled one
            // breaks out of the loop and the pin request is still sent.
            List<ShortcutInfo> shortcutInfos = shortcutManager.getPinnedShortcuts();
            for (int i = 0; i < shortcutInfos.size(); i++) {
                ShortcutInfo shortcutInfo = shortcutInfos.get(i);
                if (shortcutInfo.getId().equals(shortcutId)) {
                    if (!shortcutInfo.isEnabled()) {
                        return;
                    } else {
                        break;
                    }
                }
            }
            // Where the launcher cannot pin shortcuts, nothing is requested and no error is
            // reported.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                Uri uri = Uri.parse("metro://qrcode");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setAction(Intent.ACTION_VIEW);
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, shortcutId).setIcon(Icon.createWithResource(context, icon))
                        .setShortLabel(shortcutName)
                        .setIntent(intent)
                        .build();

                Intent pinnedShortcutCallbackIntent = new Intent(context, ShortcutsReciever.class);
                pinnedShortcutCallbackIntent.setAction("demo.shortcuts.ShortcutsReciever");
                // The broadcast to ShortcutsReciever is sent only if the user confirms the pin;
                // FLAG_UPDATE_CURRENT reuses request code 0 and refreshes the existing
                // PendingIntent.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                        pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The launcher shows its own confirmation, so the shortcut may never be created
                // even though this call returns.
                shortcutManager.requestPinShortcut(pinShortcutInfo,
                        successCallback.getIntentSender());
            }

        } else {

            // The legacy path has no success callback, and the "duplicate" extra set to false asks
            // the launcher not to add a second copy.
            Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 不允许重复创建
            shortcutintent.putExtra("duplicate", false);
            // 需要现实的名称
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            Uri uri = Uri.parse("metro://qrcode");
            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
            // 快捷图片
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, icon);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent2);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            // 发送广播
            context.sendBroadcast(shortcutintent);
        }
    }

    /**
     * Exposes the injected ApiService to callers outside the presenter.
     */
    public ApiService getRepository() {
        return repository;
    }
}
