/*
 * Feeds the wallet screen from the stored user and from four kinds of server request: account
 * info, wallet banners, system configs and UnionPay page addresses. loadWalletType needs no
 * request, since it picks the wallet from the stored open code. loadSystemConfigs looks up fixed
 * keys in the returned list and hands them to the view in one call. Each open method names a
 * UnionPay page source, which openUnionPayPage sends to the server before passing the returned
 * address to the view.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.base.ListCallback;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.MetroPayAccountInfoRes;
import com.app.shanghai.metro.output.SystemConfigModel;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;

import java.util.List;

/**
 * The Shanghai wallet: the wallet type follows the user's metro pay type ("metropay" Alipay,
 * "wechatmetropay" WeChat, any other UnionPay); the rows follow the server's system configs; the
 * UnionPay pages open at the address the server gives for each page.
 */
public class WalletPresenter extends WalletContract.Presenter {

    /**
     * The one client for every request made here.
     */
    private final ApiService apiService;

    public WalletPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    String getAccountId() {
        // The stored user id; loadSystemConfigs also builds its query string from it.
        return AppUserInfoUitl.getInstance().getUserId();
    }

    @Override
    void getMetroPayAccountInfo(String accountToken) {
        // The view also goes to BaseSubscriber, yet the success path still checks it, since a
        // response may arrive after it is detached.
        addSubscription(apiService.getMetroPayAccountInfo(accountToken, new BaseSubscriber<MetroPayAccountInfoRes>(view) {
            @Override
            protected void onSuccess(MetroPayAccountInfoRes res) {
                if (view != null) {
                    view.showAccountInfo(res.metroPayAccountInfo);
                }
            }
        }));
    }

    @Override
    void loadWalletType() {
        // Exactly "metropay" selects Alipay and exactly "wechatmetropay" selects WeChat; any other
        // code takes UnionPay.
        String openCode = AppUserInfoUitl.getInstance().getOpenCode();
        if (StringUtils.equals("metropay", openCode)) {
            // The view is called without a null check, so this must run while a view is attached.
            view.selectAlipayWallet();
        } else if (StringUtils.equals("wechatmetropay", openCode)) {
            view.selectWechatWallet();
        } else {
            view.selectUnionWallet();
        }
        // The background is always requested with an empty address.
        view.loadBackground("");
    }

    @Override
    void loadBanners() {
        // No city is passed. A null list shows nothing new, so the current banners stay.
        addSubscription(apiService.getBannerAds("wallet", "banner", null, new BaseSubscriber<BannerAdRes>(view) {
            @Override
            protected void onSuccess(BannerAdRes res) {
                if (view != null && res.bannerList != null) {
                    view.showBanners(res.bannerList);
                }
            }
        }));
    }

    @Override
    void loadSystemConfigs() {
        addSubscription(apiService.getSystemConfigs(new ListCallback<List<SystemConfigModel>>(view) {
            @Override
            protected void onSuccess(List<SystemConfigModel> configs) {
                if (view == null) {
                    return;
                }
                // The pledge row is visible only when a "wallet_pledge" entry exists and its
                // status is "on"; a missing entry or any other status hides it.
                SystemConfigModel pledge = find(configs, "wallet_pledge");
                view.setPledgeVisible(pledge != null && StringUtils.equals("on", pledge.configStatus));
                // Each absent key arrives as null. With user id "42" the query is "?uid=42".
                view.showConfigs(find(configs, "wallet_travel_service"), find(configs, "wallet_card_center"),
                        find(configs, "wallet_finance"), find(configs, "wallet_e_invoice"),
                        find(configs, "card_package_alipay"), find(configs, "card_package_union"),
                        find(configs, "card_package_wechat"), "?uid=" + getAccountId());
            }
        }));
    }

    /**
     * A linear search that returns the first entry whose key matches, or null when none does;
     * later duplicates of a key are ignored.
     */
    private static SystemConfigModel find(List<SystemConfigModel> configs, String key) {
        for (SystemConfigModel config : configs) {
            if (StringUtils.equals(key, config.configKey)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Each of these open methods only names its page source; for example, the card center passes
     * "cardCenter".
     */
    void openCardCenter() {
        openUnionPayPage("cardCenter");
    }

    void openUnionCardPackage() {
        openUnionPayPage("cardPackage");
    }

    void openUnionActivation() {
        openUnionPayPage("activation");
    }

    void openUnionDebitMode() {
        openUnionPayPage("debitMode");
    }

    void openUnionPledgeAmount() {
        openUnionPayPage("pledge");
    }

    /** Asks the server for the UnionPay page and opens it. */
    @Override
    void openUnionPayPage(String unionSource) {
        // Loading shows before the request leaves; the request carries the page source and the
        // user's open code.
        view.showLoading();
        GetUnionMetroPayAccessUrl request = new GetUnionMetroPayAccessUrl(unionSource, AppUserInfoUitl.getInstance().getOpenCode());
        addSubscription(apiService.getUnionMetroPayAccessUrl(request, new BaseSubscriber<UnionMetropayAccessUrlRes>(view) {
            @Override
            protected void onSuccess(UnionMetropayAccessUrlRes res) {
                if (view != null) {
                    // The returned address goes through showMessage; this presenter has no other
                    // method for opening a page.
                    view.showMessage(res.unionPageUrl);
                }
            }
        }));
    }
}
