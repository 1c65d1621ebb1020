/*
 * Keeps two growing row lists, one for the user's bills and one for the family bills, and fills
 * each from paged ApiService requests. Each successful page is appended to its list, or replaces
 * it when refresh is set, with addRow adding month headers and month turning each payDate into the
 * header key. The view then gets a copy of the whole list. Banners come from a separate request in
 * start.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail;

import android.text.TextUtils;

import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.base.ListCallback;
import com.app.shanghai.metro.bean.PinnedHeaderEntity;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.FamilyUserAssetsFlowModel;
import com.app.shanghai.metro.output.UserAssetsFlowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the bills page by page and hands the view every row loaded so far, with a header before
 * the first bill of each month ("yyyy-MM").
 */
public class BillPresenter extends BillContract.Presenter {

    /** Header rows and bill rows, as the adapters register them. */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_BILL = 2;

    private final ApiService apiService;
    /**
     * Rows of every page loaded so far; only a successful refresh empties it.
     */
    private final List<PinnedHeaderEntity<UserAssetsFlowModel>> bills = new ArrayList<>();
    private final List<PinnedHeaderEntity<FamilyUserAssetsFlowModel>> familyBills = new ArrayList<>();

    public BillPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    void start() {
        addSubscription(apiService.getBannerAds("bill", "banner", null, new BaseSubscriber<BannerAdRes>(null) {
            @Override
            protected void onSuccess(BannerAdRes res) {
                if (view != null && res.bannerList != null) {
                    view.showBanners(res.bannerList);
                }
            }

            // Banner failures are dropped, so the page shows without banners and without an error.
            @Override
            protected void onFailure(String errCode, String errMsg) {
            }
        }));
    }

    @Override
    void getAssetsFlows(String lastAssetsFlowId, int pageSize, String queryMonth, boolean refresh) {
        addSubscription(apiService.getAssetsFlows(lastAssetsFlowId, pageSize, queryMonth, new ListCallback<List<UserAssetsFlowModel>>(view) {
            @Override
            protected void onSuccess(List<UserAssetsFlowModel> page) {
                // Clearing inside onSuccess means a failed refresh keeps the old rows on screen.
                if (refresh) {
                    bills.clear();
                }
                for (UserAssetsFlowModel bill : page) {
                    // Without refresh, a page that starts in the month the previous page ended in
                    // gets no second header: page one ending in month M and page two starting in M
                    // leave a single M header.
                    addRow(bills, bill, month(bill.payDate));
                }
                if (view != null) {
                    // A copy, so later pages appended here don't change the list the view already
                    // holds.
                    view.showBills(new ArrayList<>(bills));
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                if (view != null) {
                    view.onError(errMsg);
                }
            }
        }));
    }

    @Override
    void getFamilyAssetsFlows(String lastAssetsFlowId, boolean refresh) {
        addSubscription(apiService.getFamilyAssetsFlows(lastAssetsFlowId, new ListCallback<List<FamilyUserAssetsFlowModel>>(view) {
            @Override
            protected void onSuccess(List<FamilyUserAssetsFlowModel> page) {
                if (refresh) {
                    familyBills.clear();
                }
                for (FamilyUserAssetsFlowModel bill : page) {
                    addRow(familyBills, bill, month(bill.payDate));
                }
                if (view != null) {
                    view.showFamilyBills(new ArrayList<>(familyBills));
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                if (view != null) {
                    view.onError(errMsg);
                }
            }
        }));
    }

    /** Appends the bill, after a header when it opens a month the rows don't end with. */
    private static <T> void addRow(List<PinnedHeaderEntity<T>> rows, T bill, String month) {
        // Only the last row is compared, so bills must arrive grouped by month: months A, B, A in
        // that order yield three headers, two of them A.
        if (rows.isEmpty() || !TextUtils.equals(month, rows.get(rows.size() - 1).getPinnedHeaderName())) {
            rows.add(new PinnedHeaderEntity<>(null, TYPE_HEADER, month));
        }
        rows.add(new PinnedHeaderEntity<>(bill, TYPE_BILL, month));
    }

    /** The month of a pay date given as milliseconds or as "yyyy-MM-dd ...". */
    static String month(String payDate) {
        // Null or empty dates map to "", so consecutive undated bills share one empty header.
        if (TextUtils.isEmpty(payDate)) {
            return "";
        }
        if (TextUtils.isDigitsOnly(payDate)) {
            // All-digit strings are read as milliseconds; more digits than a long holds throw
            // NumberFormatException.
            return DateUtil2.format(Long.parseLong(payDate), "yyyy-MM");
        }
        // Otherwise the first seven characters are kept, turning "yyyy-MM-dd HH:mm" into
        // "yyyy-MM"; strings of seven characters or fewer are returned whole.
        return payDate.length() > 7 ? payDate.substring(0, 7) : payDate;
    }
}
