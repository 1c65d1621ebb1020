/*
 * Shows a full-screen dialog that lists merchants in a RecyclerView and marks each one as opened
 * or not yet opened. The list comes from the constructor or from updateMerchants. When that list
 * is null, the code falls back to the list stored in shared preferences under "openList". Tapping
 * an opened row makes the host MainActivity switch to that merchant, and tapping a row's update
 * button opens the merchant's opening screen through Navigator. Views and the adapter are built in
 * onCreate, so the adapter stays null until the dialog is first shown.
 */
package com.app.shanghai.metro.ui.ticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanghai.library.util.ImageLoader;
import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.base.ListCallback;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The context given to the constructor must be the MainActivity, because both row-tap paths cast
 * it to MainActivity before calling switchCity; any other context throws ClassCastException on
 * those taps.
 */
public class MerchantListDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * May stay null if neither the caller nor the preferences supply a list, and then no adapter
     * is ever created.
     */
    private List<QrMarchant> merchants;
    private RecyclerView recyclerView;
    /**
     * Created once, in setupViews, and only when a list is available; updateMerchants pushes new
     * data only while this is non-null.
     */
    private BaseQuickAdapter<QrMarchant, BaseViewHolder> adapter;
    /**
     * Used only for the remote opened-check on interconnected rows; baseView is handed to the
     * ListCallback that receives that result.
     */
    private ApiService apiService;
    private BaseView baseView;
    private TextView closeIcon;
    private View dismissArea;

    public MerchantListDialog(Context context, List<QrMarchant> merchants, ApiService apiService, BaseView baseView) {
        super(context, R.style.DialogBottomIn);
        this.context = context;
        this.merchants = merchants;
        this.apiService = apiService;
        this.baseView = baseView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.ticket_new_merchant_list, null));
        // A transparent background and match-parent size in both directions let the layout,
        // including its tap-to-close area, cover the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -1);
        setupViews();
    }

    private void setupViews() {
        closeIcon = findViewById(R.id.tv_close);
        recyclerView = findViewById(R.id.rv_merchant_list);
        dismissArea = findViewById(R.id.view_close);

        // Both views route to onClick, which only dismisses.
        closeIcon.setOnClickListener(this);
        dismissArea.setOnClickListener(this);

        // A null list from the caller falls back to the "openList" list saved in preferences.
        if (merchants == null) {
            merchants = (List<QrMarchant>) SharePreferenceUtils.getList("openList", QrMarchant.class);
        }
        // If the list is still null, setupViews ends with no adapter and no listeners, so the
        // RecyclerView stays empty and later updateMerchants calls change only the field.
        if (merchants != null) {
            // The adapter is raw, so convert receives Object and each item is cast back to
            // QrMarchant.
            adapter = new BaseQuickAdapter(R.layout.item_merchant_list, merchants) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    bindMerchant(helper, (QrMarchant) item);
                }

                protected void bindMerchant(BaseViewHolder helper, QrMarchant merchant) {
                    // Interconnected merchants use orgName, imageUrl and the int status, while the
                    // other kind use merchantName, a per-city fallback logo and the boolean state.
                    if (merchant.isInterconnection) {
                        helper.setText(R.id.tv_merchant_title, merchant.orgName);
                        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl);
                        // Any status other than 1, including 0, is drawn as not opened with the
                        // update button, but the row-tap handler treats 0 differently from other
                        // values.
                        if (merchant.status == 1) {
                            helper.setVisible(R.id.tv_merchant_update, false).setText(R.id.tv_merchant_status, R.string.ticket_opened);
                            // The select mark appears only when this merchant's id equals the QR
                            // type currently saved for the user.
                            if (merchant.merchantId.equals(AppUserInfoUitl.getInstance().getCurrentQrType())) {
                                helper.setVisible(R.id.iv_merchant_select, true);
                            } else {
                                helper.setVisible(R.id.iv_merchant_select, false);
                            }
                        } else {
                            helper.setVisible(R.id.tv_merchant_update, true).setVisible(R.id.iv_merchant_select, true)
                                    .setText(R.id.tv_merchant_status, R.string.go_open);
                            // Only not-opened rows register the update button, so child clicks can
                            // come only from those rows.
                            helper.addOnClickListener(R.id.tv_merchant_update);
                        }
                    } else {
                        helper.setText(R.id.tv_merchant_title, merchant.merchantName);
                        // Each city check compares merchantId with that CityCode's numeric code
                        // turned into a string, for example "" + CityCodeNj.getCityCode(). On a
                        // match, the city's mipmap is passed along with imageUrl. An id that
                        // matches no city loads no image in this branch.
                        if (merchant.merchantId.equals(CityCode.CityCodeSh.getCityCode() + "")) {
                            //上海logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_sh, R.mipmap.city_sh);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeNb.getCityCode() + "")) {
                            //宁波logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_nb, R.mipmap.city_nb);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeHz.getCityCode() + "")) {
                            //杭州logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_hz, R.mipmap.city_hz);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeWz.getCityCode() + "")) {
                            //温州logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_wenzhou, R.mipmap.city_wenzhou);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeXm.getCityCode() + "")) {
                            //厦门logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_xm, R.mipmap.city_xm);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeHf.getCityCode() + "")) {
                            //合肥logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_hf, R.mipmap.city_hf);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeNj.getCityCode() + "")) {
                            //南京logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_nj, R.mipmap.city_nj);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeSz.getCityCode() + "")) {
                            //苏州logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_sz, R.mipmap.city_sz);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeQd.getCityCode() + "")) {
                            //青岛logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_qd, R.mipmap.city_qd);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeWx.getCityCode() + "")) {
                            //无锡logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_wuxi, R.mipmap.city_wuxi);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeCz.getCityCode() + "")) {
                            //常州logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_sz, R.mipmap.city_sz);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeBj.getCityCode() + "")) {
                            //北京logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_bj, R.mipmap.city_bj);
                        } else if (merchant.merchantId.equals(CityCode.CityCodeDl.getCityCode() + "")) {
                            //大连logo
                            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_merchant_icon), merchant.imageUrl,
                                    R.mipmap.city_sz, R.mipmap.city_sz);
                        }
                        // Same opened or not-opened layout as the interconnected branch, driven
                        // here by the boolean state instead of status.
                        if (merchant.state) {
                            helper.setVisible(R.id.tv_merchant_update, false).setText(R.id.tv_merchant_status, R.string.ticket_opened);
                            if (merchant.merchantId.equals(AppUserInfoUitl.getInstance().getCurrentQrType())) {
                                helper.setVisible(R.id.iv_merchant_select, true);
                            } else {
                                helper.setVisible(R.id.iv_merchant_select, false);
                            }
                        } else {
                            helper.setVisible(R.id.tv_merchant_update, true).setVisible(R.id.iv_merchant_select, true)
                                    .setText(R.id.tv_merchant_status, R.string.go_open);
                            helper.addOnClickListener(R.id.tv_merchant_update);
                        }
                    }
                }
            };
            // Fires for the update button only. The tap is ignored while getUserInfo returns null.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUserInfoUitl.getInstance().getUserInfo() != null) {
                        QrMarchant model = (QrMarchant) adapter.getData().get(position);
                        // The CityCodeNj merchant gets its own opening screen, and every other
                        // merchant uses openMerchant.
                        if (StringUtils.equals("" + CityCode.CityCodeNj.getCityCode(), model.merchantId)) {
                            Navigator.openNanjingMerchant(context, model);
                        } else {
                            Navigator.openMerchant(context, model);
                        }
                    }
                }
            });
            // Tapping the row itself, not the update button.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    QrMarchant model = (QrMarchant) adapter.getData().get(position);
                    if (model.isInterconnection) {
                        // An interconnected row with status 0 does nothing, and the dialog stays
                        // open. For any other status the server is asked whether the org is
                        // opened: true switches MainActivity to the merchant, and false opens the
                        // merchant screen. Dismissal happens only in onSuccess, so the dialog
                        // stays up until a result arrives.
                        if (model.status != 0) {
                            apiService.checkOrgOpened(context, model.orgID, new ListCallback<Boolean>(
                                    baseView) {
                                @Override
                                protected void onSuccess(Boolean result) {
                                    if (result) {
                                        ((MainActivity) context).switchCity(model);
                                    } else {
                                        Navigator.openMerchant(context, model);
                                    }
                                    // Qualified so the call reaches the dialog from inside the
                                    // anonymous callback.
                                    MerchantListDialog.this.dismiss();
                                }
                            });
                        }
                    } else {
                        // A not-opened non-interconnected row is not switched but still closes the
                        // dialog, so opening is reached only through the update button.
                        if (model.state) {
                            ((MainActivity) context).switchCity(model);
                        }
                        dismiss();
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Adds a horizontal divider between rows.
            recyclerView.addItemDecoration(new HorizontalDivider(context));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the close icon and the dismiss area use this listener, and each simply closes the
        // dialog.
        dismiss();
    }

    /**
     * The field is stored even before onCreate, so a list set before the first show is picked up
     * by setupViews. Once the adapter exists, a null list shows the "openList" preference list,
     * while the field itself keeps null.
     */
    public void updateMerchants(List<QrMarchant> merchants) {
        this.merchants = merchants;
        if (adapter != null) {
            List<QrMarchant> data = merchants;
            if (data == null) {
                data = (List<QrMarchant>) SharePreferenceUtils.getList("openList", QrMarchant.class);
            }
            adapter.setNewData(data);
        }
    }
}
