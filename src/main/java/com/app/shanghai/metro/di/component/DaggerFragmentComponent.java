/*
 * Serves every screen's injection from one component per application context: get builds it on
 * first use or when the application object changes, and the constructor sets up the three shared
 * dependencies before any inject call can run. ApiService is built at once and handed out as the
 * same instance, while AppBaseInfoUtil and MetroDataManager are built on their first request and
 * then kept. Each inject method builds a fresh members injector and presenter factory around those
 * providers and applies it to the target immediately, so no per-screen state is kept here. Two
 * screens get a no-op injector and receive nothing.
 */
package com.app.shanghai.metro.di.component;

import android.content.Context;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.data.MetroDataManager;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.main.MainActivity_MembersInjector;
import com.app.shanghai.metro.ui.main.MainPresenter;
import com.app.shanghai.metro.ui.main.MainPresenter_Factory;
import com.app.shanghai.metro.ui.mine.setting.SettingActivity;
import com.app.shanghai.metro.ui.mine.setting.SettingActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.setting.SettingPayActivity;
import com.app.shanghai.metro.ui.mine.setting.SettingPayActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.setting.SettingPresenter;
import com.app.shanghai.metro.ui.mine.setting.SettingPresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.WalletPresenter;
import com.app.shanghai.metro.ui.mine.wallet.WalletPresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.detail.BillPresenter;
import com.app.shanghai.metro.ui.mine.wallet.detail.BillPresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.detail.ShanghaiBillFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.ShanghaiBillFragment_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.detail.ShanghaiBillFuKaFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.ShanghaiBillFuKaFragment_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingBillFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingBillFragment_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingDanBianActivity;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingDanBianActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingTripPresenter;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingTripPresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingWalletPresenter;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingWalletPresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.detail.billdetail.BillDetailAct;
import com.app.shanghai.metro.ui.mine.wallet.detail.billdetail.BillDetailAct_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.detail.billdetail.BillDetailPresenter;
import com.app.shanghai.metro.ui.mine.wallet.detail.billdetail.BillDetailPresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel.ElectronicInvoiceTravelActivity;
import com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel.ElectronicInvoiceTravelActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel.ElectronicInvoiceTravelPresenter;
import com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel.ElectronicInvoiceTravelPresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.othercity.MyWalletOtherCityAct;
import com.app.shanghai.metro.ui.mine.wallet.othercity.MyWalletOtherCityAct_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.othercity.MyWalletOtherCityPresenter;
import com.app.shanghai.metro.ui.mine.wallet.othercity.MyWalletOtherCityPresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackageActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackageActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackageNewActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackageNewActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackagePresenter;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackagePresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail.DayTicketDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail.DayTicketDetailActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail.OneDayTicketsDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail.OneDayTicketsDetailActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.CardPackageListActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.DayTicketEffectiveFragment;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.DayTicketEffectiveFragment_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.DayTicketInvalidFragment;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.DayTicketInvalidFragment_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.DayTicketListPresenter;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.DayTicketListPresenter_Factory;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.ApplicationForInvoicingFragment;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.ApplicationForInvoicingFragment_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.ApplicationForInvoicingHistoryFragment;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.ApplicationForInvoicingHistoryFragment_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.PeriodicInvoiceListActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.PeriodicInvoiceListPresenter;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.PeriodicInvoiceListPresenterFactory;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationForInvoicingDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationForInvoicingDetailActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationInvoicingDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationInvoicingDetailActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.InvoicingDetailPresenter;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.InvoicingDetailPresenterFactory;
import com.app.shanghai.metro.ui.payset.other.beijing.BeiJingPayListOpenListFragment;
import com.app.shanghai.metro.ui.payset.other.beijing.BeiJingPayListOpenListFragment_MembersInjector;
import com.app.shanghai.metro.ui.payset.other.beijing.BeiJingPayListPresenter;
import com.app.shanghai.metro.ui.payset.other.beijing.BeiJingPayListPresenter_Factory;
import com.app.shanghai.metro.ui.suggestions.SuggestionEditorAct;
import com.app.shanghai.metro.ui.suggestions.SuggestionEditorAct_MembersInjector;
import com.app.shanghai.metro.ui.suggestions.SuggestionPresenter;
import com.app.shanghai.metro.ui.suggestions.SuggestionPresenter_Factory;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNewMembersInjector;
import com.app.shanghai.metro.ui.ticket.TicketPresenterFactory;
import com.app.shanghai.metro.ui.ticket.TicketQrCodePresenter;
import com.app.shanghai.metro.ui.ticket.hometicket.HomeTicketActivity;
import com.app.shanghai.metro.ui.ticket.hometicket.HomeTicketActivity_MembersInjector;
import com.app.shanghai.metro.ui.ticket.hometicket.HomeTicketPresenter;
import com.app.shanghai.metro.ui.ticket.hometicket.HomeTicketPresenter_Factory;
import com.app.shanghai.metro.ui.ticket.open.PayTypeFragment;
import com.app.shanghai.metro.ui.ticket.open.PayTypeFragment_MembersInjector;
import com.app.shanghai.metro.ui.ticket.open.PayTypePresenter;
import com.app.shanghai.metro.ui.ticket.open.PayTypePresenter_Factory;
import com.app.shanghai.metro.ui.ticket.thirdcity.OtherCityTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.OtherCityTicketFragment_MembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.TicketPresenter;
import com.app.shanghai.metro.ui.ticket.thirdcity.TicketPresenter_Factory;
import com.app.shanghai.metro.ui.ticket.thirdcity.beijing.BeiJingTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.beijing.BeiJingTicketFragment_MembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.beijing.BeiJingTicketPresenter;
import com.app.shanghai.metro.ui.ticket.thirdcity.beijing.BeiJingTicketPresenter_Factory;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing.BeiJingOpenFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing.BeiJingOpenFragment_MembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing.BeiJingOpenPresenterImpl;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing.BeiJingOpenPresenterImpl_Factory;
import com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou.WenZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou.WenZhouTicketFragment_MembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou.WenZhouTicketPresenter;
import com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou.WenZhouTicketPresenter_Factory;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * FragmentComponent written by hand in place of the one Dagger generates: one per application,
 * holding the app's single ApiService, AppBaseInfoUtil and MetroDataManager; each inject(X) runs
 * X's members injector, whose presenter factory builds a new presenter over that ApiService.
 */
public final class DaggerFragmentComponent implements FragmentComponent {

    /**
     * The component that get last returned; it is replaced, never reset, when a different
     * application context asks, and it is guarded by the class lock that the synchronized get
     * takes.
     */
    private static DaggerFragmentComponent instance;

    /**
     * The application context this component was built for; get compares it by reference to decide
     * reuse, and the ApiService is constructed over it.
     */
    private final Context application;
    /**
     * Wraps the one ApiService built in the constructor; each get on it returns that same object,
     * so every presenter factory here is handed the same ApiService.
     */
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Built lazily on the first get and then memoized by DoubleCheck, so MainActivity's injector
     * and the TicketFragmentNew presenter factory receive the same AppBaseInfoUtil.
     */
    private final Provider<AppBaseInfoUtil> appBaseInfoUtilProvider;
    /**
     * Follows the same lazy single-instance rule; only the TicketFragmentNew presenter factory is
     * given this provider.
     */
    private final Provider<MetroDataManager> metroDataManagerProvider;

    /**
     * Private so that get is the only way to build a component, which keeps one component per
     * application context.
     */
    private DaggerFragmentComponent(Context application) {
        this.application = application;
        // ApiService is created eagerly here, not on first use, so building the component already
        // pays its construction cost.
        this.apiServiceProvider = InstanceFactory.create(new ApiService(application));
        // DoubleCheck makes the lazy build thread-safe: concurrent first calls still produce a
        // single AppBaseInfoUtil.
        this.appBaseInfoUtilProvider = DoubleCheck.provider(AppBaseInfoUtil::new);
        this.metroDataManagerProvider = DoubleCheck.provider(MetroDataManager::new);
    }

    /** The component of the running application (a new application gets a new one). */
    public static synchronized FragmentComponent get(Context context) {
        // Keyed on the application context, not on the calling activity or fragment, so all
        // screens of one application reach the same component; a null context throws here.
        Context application = context.getApplicationContext();
        // Reference comparison: a different application object gets a fresh component with its own
        // ApiService and helpers, while screens injected earlier keep the objects they were
        // already given.
        if (instance == null || instance.application != application) {
            instance = new DaggerFragmentComponent(application);
        }
        return instance;
    }

    @Override
    public void inject(MainActivity target) {
        // MainActivity's injector takes two providers: the presenter factory for its presenter and
        // AppBaseInfoUtil directly; the noOp injector passed to the factory injects no fields into
        // the presenter after it is built.
        MainActivity_MembersInjector.create(MainPresenter_Factory.create(MembersInjectors.<MainPresenter>noOp(), apiServiceProvider), appBaseInfoUtilProvider)
                .injectMembers(target);
    }

    @Override
    public void inject(TicketFragmentNew target) {
        // The only factory here given all three providers; it receives the component-wide
        // MetroDataManager provider, so every injection of this fragment is handed the same
        // MetroDataManager and its single OkHttpClient.
        TicketFragmentNewMembersInjector.create(TicketPresenterFactory.create(MembersInjectors.<TicketQrCodePresenter>noOp(), apiServiceProvider, appBaseInfoUtilProvider, metroDataManagerProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(PayTypeFragment target) {
        // Injector and factory are rebuilt on every call; nothing is cached between two injections
        // of the same fragment except the shared ApiService.
        PayTypeFragment_MembersInjector.create(PayTypePresenter_Factory.create(MembersInjectors.<PayTypePresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(HomeTicketActivity target) {
        // Same shape as the other single-provider bindings: only ApiService flows into the
        // presenter.
        HomeTicketActivity_MembersInjector.create(HomeTicketPresenter_Factory.create(MembersInjectors.<HomeTicketPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(BeiJingTicketFragment target) {
        // The Beijing ticket fragment's presenter factory needs ApiService alone, unlike
        // TicketFragmentNew, which also gets AppBaseInfoUtil and MetroDataManager.
        BeiJingTicketFragment_MembersInjector.create(BeiJingTicketPresenter_Factory.create(MembersInjectors.<BeiJingTicketPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(WenZhouTicketFragment target) {
        // The Wenzhou screen follows the Beijing pattern but has its own factory class, so
        // changing one binding leaves the other untouched.
        WenZhouTicketFragment_MembersInjector.create(WenZhouTicketPresenter_Factory.create(MembersInjectors.<WenZhouTicketPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(BeiJingOpenFragment target) {
        // The factory here is for BeiJingOpenPresenterImpl, so that concrete class is what this
        // fragment's injector hands out.
        BeiJingOpenFragment_MembersInjector.create(BeiJingOpenPresenterImpl_Factory.create(MembersInjectors.<BeiJingOpenPresenterImpl>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(BeiJingPayListOpenListFragment target) {
        // The pay-list fragment gets one ApiService-only presenter, built anew for each injection.
        BeiJingPayListOpenListFragment_MembersInjector.create(BeiJingPayListPresenter_Factory.create(MembersInjectors.<BeiJingPayListPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(OtherCityTicketFragment target) {
        // OtherCityTicketFragment gets TicketPresenter from the thirdcity package, a different
        // type from the TicketQrCodePresenter bound for TicketFragmentNew.
        OtherCityTicketFragment_MembersInjector.create(TicketPresenter_Factory.create(MembersInjectors.<TicketPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(SettingActivity target) {
        // SettingActivity and SettingPayActivity both receive a SettingPresenter, yet each call
        // makes its own factory, so the two screens never share one presenter instance through
        // this class.
        SettingActivity_MembersInjector.create(SettingPresenter_Factory.create(MembersInjectors.<SettingPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(SettingPayActivity target) {
        // Mirrors the SettingActivity binding; if SettingPresenter_Factory.create gains a
        // parameter, both call sites must change.
        SettingPayActivity_MembersInjector.create(SettingPresenter_Factory.create(MembersInjectors.<SettingPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(SuggestionEditorAct target) {
        // The suggestion editor's presenter is wired to ApiService only.
        SuggestionEditorAct_MembersInjector.create(SuggestionPresenter_Factory.create(MembersInjectors.<SuggestionPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(MyWalletAct target) {
        // WalletPresenter_Factory takes the same noOp-plus-ApiService pair as most bindings here.
        MyWalletAct_MembersInjector.create(WalletPresenter_Factory.create(MembersInjectors.<WalletPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(MyWalletOtherCityAct target) {
        // The other-city wallet uses its own presenter type, not WalletPresenter.
        MyWalletOtherCityAct_MembersInjector.create(MyWalletOtherCityPresenter_Factory.create(MembersInjectors.<MyWalletOtherCityPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(ShanghaiBillFragment target) {
        // ShanghaiBillFragment and ShanghaiBillFuKaFragment both take BillPresenter, and each
        // injection builds a separate factory.
        ShanghaiBillFragment_MembersInjector.create(BillPresenter_Factory.create(MembersInjectors.<BillPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(ShanghaiBillFuKaFragment target) {
        // Same BillPresenter binding as ShanghaiBillFragment, applied through this fragment's own
        // injector class.
        ShanghaiBillFuKaFragment_MembersInjector.create(BillPresenter_Factory.create(MembersInjectors.<BillPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(BillDetailAct target) {
        // The bill detail presenter reaches the backend through the shared ApiService.
        BillDetailAct_MembersInjector.create(BillDetailPresenter_Factory.create(MembersInjectors.<BillDetailPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(BeiJingBillFragment target) {
        // BeiJingBillFragment is given BeiJingWalletPresenter, not the BillPresenter used by the
        // Shanghai bill fragments.
        BeiJingBillFragment_MembersInjector.create(BeiJingWalletPresenter_Factory.create(MembersInjectors.<BeiJingWalletPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(BeiJingDanBianActivity target) {
        // BeiJingDanBianActivity's presenter type is BeiJingTripPresenter.
        BeiJingDanBianActivity_MembersInjector.create(BeiJingTripPresenter_Factory.create(MembersInjectors.<BeiJingTripPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(ElectronicInvoiceTravelActivity target) {
        // The electronic invoice travel screen gets an ApiService-only presenter.
        ElectronicInvoiceTravelActivity_MembersInjector.create(ElectronicInvoiceTravelPresenter_Factory.create(MembersInjectors.<ElectronicInvoiceTravelPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(CardPackageActivity target) {
        // CardPackageActivity and CardPackageNewActivity share the CardPackagePresenter factory
        // type, each through its own factory object.
        CardPackageActivity_MembersInjector.create(CardPackagePresenter_Factory.create(MembersInjectors.<CardPackagePresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(CardPackageNewActivity target) {
        // Same CardPackagePresenter binding as CardPackageActivity.
        CardPackageNewActivity_MembersInjector.create(CardPackagePresenter_Factory.create(MembersInjectors.<CardPackagePresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(CardPackageListActivity target) {
        // The no-op injector sets nothing on CardPackageListActivity; any field it expects from
        // injection stays at its default value.
        MembersInjectors.<CardPackageListActivity>noOp()
                .injectMembers(target);
    }

    @Override
    public void inject(DayTicketEffectiveFragment target) {
        // The effective and invalid day-ticket fragments both use DayTicketListPresenter through
        // separate factory objects.
        DayTicketEffectiveFragment_MembersInjector.create(DayTicketListPresenter_Factory.create(MembersInjectors.<DayTicketListPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(DayTicketInvalidFragment target) {
        // Same DayTicketListPresenter binding as the effective-tickets fragment.
        DayTicketInvalidFragment_MembersInjector.create(DayTicketListPresenter_Factory.create(MembersInjectors.<DayTicketListPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(DayTicketDetailActivity target) {
        // Fully qualified names are needed because two classes named DayTicketDetailPresenterImpl
        // exist, one in buydetail (bound here) and one in detail (bound for
        // OneDayTicketsDetailActivity).
        DayTicketDetailActivity_MembersInjector.create(com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail.DayTicketDetailPresenterImpl_Factory.create(MembersInjectors.<com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail.DayTicketDetailPresenterImpl>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(OneDayTicketsDetailActivity target) {
        // This binds the detail-package DayTicketDetailPresenterImpl, not the buydetail one given
        // to DayTicketDetailActivity.
        OneDayTicketsDetailActivity_MembersInjector.create(com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail.DayTicketDetailPresenterImpl_Factory.create(MembersInjectors.<com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail.DayTicketDetailPresenterImpl>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(PeriodicInvoiceListActivity target) {
        // Like CardPackageListActivity, this activity gets a no-op injector and nothing is set on
        // it.
        MembersInjectors.<PeriodicInvoiceListActivity>noOp()
                .injectMembers(target);
    }

    @Override
    public void inject(ApplicationForInvoicingFragment target) {
        // ApplicationForInvoicingFragment and its history counterpart both receive a
        // PeriodicInvoiceListPresenter built over ApiService.
        ApplicationForInvoicingFragment_MembersInjector.create(PeriodicInvoiceListPresenterFactory.create(MembersInjectors.<PeriodicInvoiceListPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(ApplicationForInvoicingHistoryFragment target) {
        // Same presenter type as ApplicationForInvoicingFragment, produced by a separate factory
        // instance.
        ApplicationForInvoicingHistoryFragment_MembersInjector.create(PeriodicInvoiceListPresenterFactory.create(MembersInjectors.<PeriodicInvoiceListPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(ApplicationForInvoicingDetailActivity target) {
        // Both invoicing detail activities use InvoicingDetailPresenter, and each call creates its
        // own factory.
        ApplicationForInvoicingDetailActivity_MembersInjector.create(InvoicingDetailPresenterFactory.create(MembersInjectors.<InvoicingDetailPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }

    @Override
    public void inject(ApplicationInvoicingDetailActivity target) {
        // Same InvoicingDetailPresenter binding as ApplicationForInvoicingDetailActivity.
        ApplicationInvoicingDetailActivity_MembersInjector.create(InvoicingDetailPresenterFactory.create(MembersInjectors.<InvoicingDetailPresenter>noOp(), apiServiceProvider))
                .injectMembers(target);
    }
}
