package com.app.shanghai.metro.ui.mine.userinfo;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;

/**
 * The user-info presenter that UserInfoPresenterFactory builds over the app's ApiService; no
 * screen of the tree attaches to it.
 */
public class UserInfoPresenter extends BasePresenter<BaseView> {

    private final ApiService service;

    UserInfoPresenter(ApiService service) {
        this.service = service;
    }
}
