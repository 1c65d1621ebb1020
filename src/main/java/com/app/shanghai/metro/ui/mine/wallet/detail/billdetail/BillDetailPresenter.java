/*
 * Loads one bill's detail for the BillDetailContract view. loadDetail shows loading, calls
 * ApiService.getUserFlowDetail with a callback, and passes the call's result to addSubscription.
 * The callback routes success and failure back to the view, and touches it only while the
 * presenter's view is non-null.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.billdetail;

import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseQrCodeCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.output.UserFlowDetailResq;

public class BillDetailPresenter extends BillDetailContract.Presenter {

	/**
	 * Supplied through the constructor and used only by loadDetail.
	 */
	private ApiService service;

	public BillDetailPresenter(ApiService service) {
		this.service = service;
	}

	@Override
	void loadDetail(String id) {
		// hideLoading runs on every outcome; only errCode "9999" fills the page.
		this.view.showLoading();
		this.addSubscription(this.service
				.getUserFlowDetail(id, new BaseQrCodeCallback(view.context()) {
					@Override
					protected void onSuccess(BaseResponse resp) {
						// The response is cast to UserFlowDetailResq, so the service must answer
						// this call with that type.
						this.handleDetail((UserFlowDetailResq) resp);
					}

					@Override
					protected void onFailure(String code, String message) {
						// On failure, the message is shown before loading is hidden. Both steps
						// are skipped if the view has been detached.
						if (BillDetailPresenter.this.view != null) {
							BillDetailPresenter.this.view.onError(message);
							BillDetailPresenter.this.view.hideLoading();
						}
					}

					protected void handleDetail(UserFlowDetailResq resp) {
						if (BillDetailPresenter.this.view != null) {
							// A response whose errCode is not "9999" fills nothing, so the header
							// set in initData stays as it was.
							if (TextUtils.equals(resp.errCode, "9999")) {
								BillDetailPresenter.this.view.handleDetail(resp);
							}
							BillDetailPresenter.this.view.hideLoading();
						}
					}
				}));
	}
}
