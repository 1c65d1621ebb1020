/*
 * Full-width dialog at the bottom of the screen that shows a list on a wheel, headed by one blank
 * row, and reports the choice when the confirm view is clicked. Wheel row i maps to mDataList
 * index i - 1, and the blank row reports null. Both cancel and confirm close the dialog.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.widget.wheel.ArrayWheelAdapter;
import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.metro.bean.CodeBean;

import java.util.ArrayList;

public class SinglePickerDialog<T> extends Dialog {
  private Context mContext;
  private OnSelectListener mOnSelectListener;
  /**
   * Items shown on the wheel through toString(); initDataView replaces null with an empty list.
   */
  private ArrayList<T> mDataList;
  @BindView(604963814) MyWheelView mWheelPick;

  /**
   * 选中回调
   */
  public interface OnSelectListener {

    // 按下确定键后的事件
    void OnSelectChangeListener(Object selectValue);
  }

  public SinglePickerDialog(Context context, ArrayList<T> list) {
    // Without a listener, confirming only closes the dialog.
    this(context, list, null);
  }

  public SinglePickerDialog(Context context, ArrayList<T> list, OnSelectListener onSelectListener) {
    super(context, 604766378);
    mContext = context;
    mDataList = list;
    mOnSelectListener = onSelectListener;
  }

  /**
   * Only affects the wheel if called before onCreate builds the adapter.
   */
  public void setData(ArrayList<T> data) {
    mDataList = data;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(604242158);
    ButterKnife.bind(this);
    initDataView();
  }

  private void initDataView() {
    Window dialogWindow = getWindow();
    // Full screen width, height wrapped to content.
    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialogWindow.setGravity(Gravity.BOTTOM);
    if (mDataList == null) {
      mDataList = new ArrayList<>();
    }

    ArrayList<CodeBean> codeBeans = new ArrayList<>();
    // The leading blank row lets the user choose nothing, which is why every later row is offset
    // by one.
    codeBeans.add(0, new CodeBean("", ""));
    for (int i = 0; i < mDataList.size(); i++) {
      // Each row holds its list index as a string and the item's text; e.g. items [A, B] give rows
      // "", "A", "B".
      codeBeans.add(new CodeBean(String.valueOf(i), mDataList.get(i).toString()));
    }
    mWheelPick.setViewAdapter(new ArrayWheelAdapter<CodeBean>(codeBeans));
  }

  @OnClick({604963768, 604963769}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case 604963768:
        // 取消按钮
        dismiss();
        break;
      case 604963769:
        // 确定按钮回调
        if (null != mOnSelectListener) {
          // Row 0 is the blank entry, so the listener gets null; row 2 would return
          // mDataList.get(1).
          if (mWheelPick.getCurrentItem() == 0) {
            mOnSelectListener.OnSelectChangeListener(null);
          } else {
            mOnSelectListener.OnSelectChangeListener(mDataList.get(mWheelPick.getCurrentItem() - 1));
          }
        }
        // Closes whether or not a listener was called.
        dismiss();
        break;
    }
  }
}
