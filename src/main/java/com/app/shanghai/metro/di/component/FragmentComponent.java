/*
 * Lists the activities and fragments this injector can fill, with one inject overload per screen
 * class. Each call takes the screen itself, returns nothing and writes into that object, so a
 * screen must call it before it reads the filled fields. Java picks the overload by the argument's
 * compile-time type. A class that is not named here, and has no named superclass, does not compile
 * against inject. A screen whose only match is a superclass gets that superclass's overload.
 * Adding a screen means adding one more overload.
 */
package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.setting.SettingActivity;
import com.app.shanghai.metro.ui.mine.setting.SettingPayActivity;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct;
import com.app.shanghai.metro.ui.mine.wallet.detail.ShanghaiBillFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.ShanghaiBillFuKaFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingBillFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingDanBianActivity;
import com.app.shanghai.metro.ui.mine.wallet.detail.billdetail.BillDetailAct;
import com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel.ElectronicInvoiceTravelActivity;
import com.app.shanghai.metro.ui.mine.wallet.othercity.MyWalletOtherCityAct;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackageActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackageNewActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail.DayTicketDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail.OneDayTicketsDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.CardPackageListActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.DayTicketEffectiveFragment;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.DayTicketInvalidFragment;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.ApplicationForInvoicingFragment;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.ApplicationForInvoicingHistoryFragment;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.PeriodicInvoiceListActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationForInvoicingDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationInvoicingDetailActivity;
import com.app.shanghai.metro.ui.payset.other.beijing.BeiJingPayListOpenListFragment;
import com.app.shanghai.metro.ui.suggestions.SuggestionEditorAct;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.ui.ticket.hometicket.HomeTicketActivity;
import com.app.shanghai.metro.ui.ticket.open.PayTypeFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.OtherCityTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.beijing.BeiJingTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing.BeiJingOpenFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou.WenZhouTicketFragment;

/**
 * The injector the screens get from getDataServiceComponent() / getComponent(...): inject(X) fills
 * X's injected fields (its presenter) with objects built over the app's one ApiService.
 */
public interface FragmentComponent {

    /**
     * Takes the activity as declared; a subclass of MainActivity would still select this overload
     * when no closer one is listed.
     */
    void inject(MainActivity target);

    /**
     * TicketFragmentNew and PayTypeFragment each get their own overload, since resolution uses the
     * static type and one call cannot serve two unrelated classes.
     */
    void inject(TicketFragmentNew target);

    void inject(PayTypeFragment target);

    void inject(HomeTicketActivity target);

    /**
     * The Beijing, Wenzhou and other-city fragments are separate overloads, so each class calls
     * inject with its own type.
     */
    void inject(BeiJingTicketFragment target);

    void inject(WenZhouTicketFragment target);

    void inject(BeiJingOpenFragment target);

    void inject(BeiJingPayListOpenListFragment target);

    void inject(OtherCityTicketFragment target);

    /**
     * SettingActivity and SettingPayActivity are separate entries; one covers the other only if it
     * is its superclass.
     */
    void inject(SettingActivity target);

    void inject(SettingPayActivity target);

    void inject(SuggestionEditorAct target);

    /**
     * Wallet screens start here; each of the bill fragments and detail activities that follow
     * needs its own entry too.
     */
    void inject(MyWalletAct target);

    void inject(MyWalletOtherCityAct target);

    void inject(ShanghaiBillFragment target);

    void inject(ShanghaiBillFuKaFragment target);

    void inject(BillDetailAct target);

    void inject(BeiJingBillFragment target);

    void inject(BeiJingDanBianActivity target);

    void inject(ElectronicInvoiceTravelActivity target);

    /**
     * CardPackageActivity and CardPackageNewActivity both appear, each with its own overload, so
     * neither replaces the other.
     */
    void inject(CardPackageActivity target);

    void inject(CardPackageNewActivity target);

    void inject(CardPackageListActivity target);

    /**
     * The effective and invalid day-ticket fragments are listed apart; another fragment on the
     * same list screen would need its own line.
     */
    void inject(DayTicketEffectiveFragment target);

    void inject(DayTicketInvalidFragment target);

    void inject(DayTicketDetailActivity target);

    void inject(OneDayTicketsDetailActivity target);

    void inject(PeriodicInvoiceListActivity target);

    void inject(ApplicationForInvoicingFragment target);

    void inject(ApplicationForInvoicingHistoryFragment target);

    void inject(ApplicationForInvoicingDetailActivity target);

    /**
     * ApplicationInvoicingDetailActivity and ApplicationForInvoicingDetailActivity differ by one
     * word; check which class a screen is before calling.
     */
    void inject(ApplicationInvoicingDetailActivity target);
}
