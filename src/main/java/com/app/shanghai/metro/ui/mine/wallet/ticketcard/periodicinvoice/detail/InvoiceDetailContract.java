/*
 * Pairs the detail presenter base, typed to View2, with finishWithResult, the view callback that
 * presenters call after a successful request.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;

public interface InvoiceDetailContract {
    abstract class Presenter extends BasePresenter<View2> {
    }

    interface View2 extends BaseView {
        void finishWithResult();
    }
}
