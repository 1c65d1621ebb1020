/*
 * Pairs the other-city wallet presenter, which must load a merchant's pay channels, with the view
 * calls it answers through: a pay picture code and two optional finance entries.
 */
package com.app.shanghai.metro.ui.mine.wallet.othercity;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.FinancialSupermarketModel;

public interface MyWalletOtherCityContract {
    abstract class Presenter extends BasePresenter<WalletView> {
        abstract void loadPayBackground(String merchantId);
    }
    interface WalletView extends BaseView{
        void showPayBackground(String payCode);

        void showFinancialEntries(FinancialSupermarketModel payment, FinancialSupermarketModel bankCard);
    }
}
