/*
 * Centered confirmation dialog about a QrMarchant's city. Two text lines are filled from format
 * strings with the city name, and the second also picks one of two strings by the merchant's state
 * flag. Clicking the dialog's layout view passes the current QrMarchant to the listener, while the
 * other bound view just closes the dialog. update swaps in a new merchant and refills the texts.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.metro.output.QrMarchant;

public class SwitchCityDialog extends Dialog {
  private OnSelectListener mOnSelectListener;
  @BindView(604963818) LinearLayout mDialogLayout;
  @BindView(604964061) TextView tvTips1;
  @BindView(604964062) TextView tvTips2;
  /**
   * Default display, captured in the constructor; its width sizes the dialog layout.
   */
  private final Display mDisplay;
  private QrMarchant qrMarchant;

  public interface OnSelectListener {
    void OnSureClick(QrMarchant qrMarchant);
  }

  public SwitchCityDialog(Context context, QrMarchant qrMarchant, OnSelectListener onSelectListener) {
    super(context, 604766378);
    mOnSelectListener = onSelectListener;
    this.qrMarchant = qrMarchant;
    mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(604242161);
    ButterKnife.bind(this);
    initView();
  }

  /**
   * Reuses initView, so it must be called after onCreate has bound the views.
   */
  public void update(QrMarchant qrMarchant) {
    this.qrMarchant = qrMarchant;
    initView();
  }

  private void initView() {
    Window dialogWindow = getWindow();
    // Layout width is 85% of the display, e.g. 1080px gives 918px, with FrameLayout parameters for
    // its parent.
    mDialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
    dialogWindow.setGravity(Gravity.CENTER);
    tvTips1.setText(String.format(getContext().getString(604570795), qrMarchant.cityName));
    // state picks the string for the message's first placeholder; the city name fills the second.
    if (qrMarchant.state) {
      tvTips2.setText(
          String.format(getContext().getString(604570796), getContext().getString(604570803), qrMarchant.cityName));
    } else {
      tvTips2.setText(String.format(getContext().getString(604570796), getContext().getString(604570445), qrMarchant.cityName));
    }
  }

  @OnClick({604963818, 604963817}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case 604963817:
        dismiss();
        break;
      // This id is also mDialogLayout's, so clicking the layout itself confirms.
      case 604963818:
        // With no listener, confirming only closes the dialog.
        if (null != mOnSelectListener) {
          mOnSelectListener.OnSureClick(qrMarchant);
        }
        dismiss();
        break;
    }
  }
}
