/*
 * Shows the detail of one wallet bill. initData takes the bill model passed through Navigator and
 * starts the presenter's detail request by assetsFlowId. It then fills the header (icon, type,
 * description, trade type and channel) from the bill's orderType. When the response arrives,
 * handleDetail fills the amounts, order fields and one row per nonzero discount. Both handleDetail
 * and formatAmount read the flowModel that initData sets, so they depend on initData running
 * first. MobclickAgent page tracking under "billDetail" starts in onResume and ends in onPause.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.billdetail;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.FamilyUserAssetsFlowModel;
import com.app.shanghai.metro.output.UserAssetsFlowModel;
import com.app.shanghai.metro.output.UserFlowDetailResq;
import com.app.shanghai.metro.utils.JsonUtil;
import com.app.shanghai.metro.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Map;

/**
 * 消费金额展示页
 */
public class BillDetailAct extends BaseActivity implements BillDetailContract.View {

	@BindView(R.id.tv_actPayAmount)
	TextView tvActPayAmount;
	@BindView(R.id.tv_preferentialAmount)
	TextView tvPreferentialAmount;
	@BindView(R.id.tv_tradeType)
	TextView tvTradeType;
	@BindView(R.id.tv_channelCode)
	TextView tvChannelCode;
	@BindView(R.id.tv_orderDesc)
	TextView tvOrderDesc;
	@BindView(R.id.tv_tradeTime)
	TextView tvTradeTime;
	@BindView(R.id.tv_orderTradeNo)
	TextView tvOrderTradeNo;
	@BindView(R.id.tv_createTime)
	TextView tvCreateTime;
	@BindView(R.id.tv_type)
	TextView tvType;
	@BindView(R.id.tv_amount)
	TextView tvAmount;
	@BindView(R.id.tv_desc)
	TextView tvDesc;
	@BindView(R.id.textView8)
	TextView textView8;
	@BindView(R.id.tv_preferentialDesc)
	TextView tvPreferentialDesc;
	@BindView(R.id.lay_preferential)
	LinearLayout layPreferential;
	@BindView(R.id.lay_head)
	LinearLayout layHead;
	@BindView(R.id.tv_notice)
	TextView tvNotice;
	@BindView(R.id.lay_refund)
	LinearLayout layRefund;
	@BindView(R.id.lay_MARKET_TEMPLATE)
	LinearLayout layMarketTemplate;

	@BindView(R.id.tv_refundAmount)
	TextView tvRefundAmount;
	/**
	 * Set in initData; a family-card bill is converted into this type first by asFlowModel.
	 */
	private UserAssetsFlowModel flowModel;

	/**
	 * Supplied by initInjector through the data service component. setPresenter dereferences it to
	 * attach this view, so injection must happen before setPresenter.
	 */
	BillDetailPresenter presenter;

	@Override
	public int getContentLayout() {
		return R.layout.act_bill_detail;
	}

	@Override
	public void initInjector() {
		this.getDataServiceComponent().inject(this);
	}

	@Override
	public void setActionBar() {
		setActivityTitle(this.getString(R.string.bill_detail_act_title_text));
	}

	@Override
	public BasePresenter setPresenter() {
		presenter.attachView(this);
		return presenter;
	}

	@Override
	public void initView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd must pair with the same name so the page's time is counted
		// between resume and pause.
		MobclickAgent.onPageStart("billDetail");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("billDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initData() {
		try {
			// The intent data may be a plain bill or a family-card bill; asFlowModel turns both
			// into one model.
			this.flowModel = asFlowModel(Navigator.getIntentData(this));
			// The request is sent before the header is filled. Its result comes back later through
			// handleDetail, which reads the same flowModel.
			presenter.loadDetail(this.flowModel.assetsFlowId);

			Drawable drawable;
			// Balance and pledge recharges use the balance icon and the recharge description.
			if (TextUtils.equals("BALA_RECHAR", this.flowModel.orderType)
					|| TextUtils.equals("PLED_RECHAR", this.flowModel.orderType)) {
				drawable = getResources().getDrawable(R.mipmap.balance);
				tvType.setText(this.getString(R.string.mine_text53));
				tvDesc.setText(this.getString(R.string.bill_detail_act_title_cz_text));
			} else if (TextUtils.equals("SPE_TIC_BUY_01", this.flowModel.orderType)
					|| TextUtils.equals("SPE_TIC_BUY_03", this.flowModel.orderType)) {
				// Special-ticket purchases whose specialTicketType is "三日票" get the three-day icon
				// and trade type. All other special tickets get the new_travel icon.
				if (StringUtils.equals("三日票", this.flowModel.specialTicketType)) {
					drawable = getResources().getDrawable(R.mipmap.threeday_serial);
					tvTradeType.setText(this.getString(R.string.threeday_ticket_buy));
				} else {
					drawable = getResources().getDrawable(R.mipmap.new_travel);
					tvTradeType.setText(this.getString(R.string.bill_detail_act_title_end_text));
				}
				tvChannelCode.setText(this.getString(R.string.bill_detail_act_title_buy_text));
				tvType.setText(this.getString(R.string.buy_ticket_for_speical_group));
				tvDesc.setText(this.getString(R.string.bill_detail_act_title_cz_text));
			} else if (TextUtils.equals("TICK_CHAR", this.flowModel.orderType)
					|| StringUtils.equals("SPE_TICK_CHAR", this.flowModel.orderType)) {
				// For ticket charges on a family ticket, index 0 appends the community card name.
				// Any other index is substituted into card_name_community_num; for example, index
				// 2 inserts "2". Non-family tickets show the general card name.
				drawable = getResources().getDrawable(R.mipmap.subway);
				if (flowModel.isFamilyTicket == 1) {
					if (flowModel.index == 0) {
						tvType.setText(this.flowModel.orderTitle + "-" + getString(R.string.bill_detail_act_title_left_text) + " " +
								getString(R.string.card_name_community));
					} else {
						tvType.setText(this.flowModel.orderTitle + "-" + getString(R.string.bill_detail_act_title_left_text) + " " +
								String.format(getString(R.string.card_name_community_num), ("" + flowModel.index)));
					}
				} else {
					tvType.setText(this.getString(R.string.card_name_general));
				}
				tvDesc.setText(this.getString(R.string.bill_detail_act_title_out_text));

				if (StringUtils.equals("三日票", this.flowModel.specialTicketType)) {
					tvTradeType.setText(this.getString(R.string.bill_detail_act_title_trade_text));  //  交易类型
					// The channel line combines the ticket type and account token, for example
					// "type (token)".
					tvChannelCode.setText(flowModel.specialTicketType + " (" + flowModel.accountToken + ")");
				} else {
					tvTradeType.setText(this.getString(R.string.bill_detail_act_title_trade_text));  //  交易类型
					tvChannelCode.setText(this.flowModel.specialTicketType + " (" + this.flowModel.accountToken + ")");
				}
			} else {
				// Every orderType not matched above takes this refund layout. It hides the head
				// and the preferential amount, shows the refund block, centres the description and
				// pushes the preferential block down 30dp.
				if (StringUtils.equals("三日票", this.flowModel.specialTicketType)) {
					tvTradeType.setText(this.getString(R.string.bill_detail_act_title_refund_text));
				} else {
					tvTradeType.setText(this.getString(R.string.bill_detail_act_title_refund_text));
				}
				tvChannelCode.setText(this.getString(R.string.bill_detail_act_title_buy_text));
				drawable = getResources().getDrawable(R.mipmap.refund);
				tvType.setText(this.getString(R.string.bill_detail_act_title_refund_text));
				textView8.setText(this.getString(R.string.bill_detail_act_refund_time_text));
				tvPreferentialDesc.setText(this.getString(R.string.bill_detail_act_refund_desc_text));
				tvDesc.setText(this.getString(R.string.bill_detail_act_title_out_text));
				tvPreferentialDesc.setGravity(Gravity.CENTER);
				tvPreferentialAmount.setVisibility(View.GONE);
				layHead.setVisibility(View.GONE);
				layRefund.setVisibility(View.VISIBLE);
				((LinearLayout.LayoutParams) layPreferential.getLayoutParams()).topMargin = DensityUtil.dip2px(this, 30.0F);
			}

			// Each branch assigns drawable. setBounds is required here because
			// setCompoundDrawables draws using the drawable's existing bounds, unlike the
			// intrinsic-bounds variant.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvType.setCompoundDrawables(drawable, null, null, null);
		} catch (Exception exp) {
		}
	}

	/**
	 * The bill the page was opened with; a family-card bill is read as the same fields.
	 */
	private static UserAssetsFlowModel asFlowModel(Object data) {
		// Anything that is not a family-card bill is cast directly; null passes through as null.
		if (!(data instanceof FamilyUserAssetsFlowModel)) {
			return (UserAssetsFlowModel) data;
		}
		FamilyUserAssetsFlowModel family = (FamilyUserAssetsFlowModel) data;
		// Copies the family fields, renaming orderDet to orderDesc and tradeState to orderStatus,
		// and turning payAmount into a String. isFamilyTicket is set to 1, which selects the
		// family card naming in initData.
		UserAssetsFlowModel model = new UserAssetsFlowModel();
		model.assetsFlowId = family.assetsFlowId;
		model.orderType = family.orderType;
		model.orderTitle = family.orderTitle;
		model.orderDesc = family.orderDet;
		model.payAmount = String.valueOf(family.payAmount);
		model.payDate = family.payDate;
		model.orderStatus = family.tradeState;
		model.specialTicketType = family.specialTicketType;
		model.accountToken = family.accountToken;
		model.index = family.index;
		model.isFamilyTicket = 1;
		return model;
	}

	/**
	 * 格式化金额显示
	 *
	 * @param amount 金额
	 */
	public String formatAmount(String amount) {
		// The string is parsed with Double.valueOf, so null or non-numeric input throws. For
		// example, "2" with TICK_CHAR gives "-2.00", and "2" with BALA_RECHAR gives "+2.00". Types
		// not listed keep the input's own sign: "-3" becomes "-3.00".
		double dAmount = Double.valueOf(amount);
		if (TextUtils.equals("BALA_RECHAR", flowModel.orderType)) {
			return String.format("+%.2f", dAmount);
		} else if (TextUtils.equals("PLED_RECHAR", flowModel.orderType)) {
			return String.format("+%.2f", dAmount);
		} else if (TextUtils.equals("TICK_CHAR", flowModel.orderType)) {
			return String.format("-%.2f", dAmount);
		} else if (TextUtils.equals("BALA_REFUND", flowModel.orderType)) {
			return String.format("-%.2f", dAmount);
		} else if (TextUtils.equals("PLED_REFUND", flowModel.orderType)) {
			return String.format("-%.2f", dAmount);
		} else if (TextUtils.equals("OTHER_REFUND", flowModel.orderType)) {
			return String.format("%.2f", dAmount);
		} else {
			return String.format("%.2f", dAmount);
		}
	}

	@Override
	public void handleDetail(UserFlowDetailResq resq) {
		// A null response, or one without orderDetail, leaves the header from initData unchanged.
		if (resq != null && resq.orderDetail != null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			if (TextUtils.equals("BALA_RECHAR", flowModel.orderType) || TextUtils.equals("PLED_RECHAR", flowModel.orderType)) {
				// For recharges, the absolute actPayAmount goes to the actual-pay line and the
				// signed orderAmount goes to the main amount.
				tvActPayAmount.setText(String.format("%.2f", Math.abs(Double.valueOf(resq.orderDetail.actPayAmount))));
				tvAmount.setText(formatAmount(resq.orderDetail.orderAmount));
			} else if (TextUtils.equals("TICK_CHAR", flowModel.orderType)) {
				// Ticket charges swap the two fields. The absolute orderAmount becomes the actual
				// pay, and actPayAmount is shown with a leading minus; for example, "2" gives
				// "-2.00".
				tvActPayAmount.setText(String.format("%.2f", Math.abs(Double.valueOf(resq.orderDetail.orderAmount))));
				tvAmount.setText(formatAmount(resq.orderDetail.actPayAmount));
			} else if (StringUtils.equals("SPEC_TICK_BUY", flowModel.orderType)
					|| StringUtils.equals("SPE_TIC_BUY_01", flowModel.orderType)
					|| StringUtils.equals("SPE_TIC_BUY_03", flowModel.orderType)
					|| StringUtils.equals("SPE_TICK_CHAR", flowModel.orderType)) {
				tvActPayAmount.setText(String.format("%.2f", Math.abs(Double.valueOf(resq.orderDetail.orderAmount))));
				// None of these types has a signed branch in formatAmount, so the "-" added here
				// is kept by the default format. For example, "5" gives "-5.00".
				tvAmount.setText(formatAmount("-" + resq.orderDetail.actPayAmount));
			} else {
				// All remaining types, such as refunds, also fill the refund amount that the
				// refund layout from initData made visible.
				tvActPayAmount.setText(String.format("%.2f", Math.abs((Double.valueOf(resq.orderDetail.orderAmount)))));
				tvAmount.setText(formatAmount(resq.orderDetail.actPayAmount));
				tvRefundAmount.setText(formatAmount(resq.orderDetail.orderAmount));
			}

			// Server trade type and channel replace the header text from initData only when they
			// are non-empty.
			if (!TextUtils.isEmpty(resq.orderDetail.tradeType)) {
				tvTradeType.setText(resq.orderDetail.tradeType);
			}
			if (!TextUtils.isEmpty(resq.orderDetail.channelCode)) {
				tvChannelCode.setText(resq.orderDetail.channelCode);
			}
			tvOrderDesc.setText(resq.orderDetail.orderDesc);
			tvTradeTime.setText(resq.orderDetail.tradeTime);
			tvOrderTradeNo.setText(resq.orderDetail.orderTradeNo);
			// Making the trade number selectable lets the user copy it.
			tvOrderTradeNo.setTextIsSelectable(true);
			tvCreateTime.setText(resq.orderDetail.createTime);

			//退款显示优惠描述
			if (this.flowModel.orderType.contains("REFUND")) {
				layPreferential.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(resq.orderDetail.marketTemplate)) {
				// marketTemplate is parsed as a JSON object mapping a discount name to an amount
				// string. Each entry becomes one inflated row under layMarketTemplate.
				Map<String, String> marketTemplateMap = JsonUtil.jsonToObject(resq.orderDetail.marketTemplate,Map.class);
				Iterator<Map.Entry<String, String>> entries = marketTemplateMap.entrySet().iterator();
				while (entries.hasNext()) {
					Map.Entry<String, String> entry = entries.next();
					String value = entry.getValue();
					// Zero amounts add no row. A value that is not numeric makes Double.valueOf
					// throw.
					if (Double.valueOf(value) != 0) {
						View rootView = inflater.inflate(R.layout.item_marketmodel, null);
						TextView tvMarkerTitle = rootView.findViewById(R.id.tv_marketTitle);
						TextView tvMarketAmount = rootView.findViewById(R.id.tv_marketAmount);
						tvMarkerTitle.setText(entry.getKey());
						// The amount is always shown negative whatever its sign in the JSON. For
						// example, "1.5" and "-1.5" both display as "-1.50".
						tvMarketAmount.setText("-" + String.format("%.2f", Math.abs(Double.valueOf(value))));
						layMarketTemplate.addView(rootView);
					}

				}
			}

		}
	}

	@Override
	public void onError(String message) {
		// Failure messages from the presenter are shown as a plain message.
		showMsg(message);
	}

	@OnClick({R.id.tv_tel})
	void onClick(View v) {
		// The customer-service link opens in a web page with an empty title.
		Navigator.openWebPage(BillDetailAct.this, "", "https://cschat-ccs.aliyun.com/h5portal.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
	}
}
