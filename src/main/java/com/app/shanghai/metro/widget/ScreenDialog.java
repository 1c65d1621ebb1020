/*
 * Shows an image from a path in a dialog pinned to the top, 90% of the screen wide and with
 * nothing dimmed behind it. Once open, it closes itself when a six-second TimeCountUtil countdown
 * ends, unless it is already closed. Two click targets, wired by the generated binding, either
 * open a fixed web page or start sharing. Sharing decodes the image to learn its size, builds a
 * ShareContent on an io thread from the path plus bytes at 40% of each side, then shows a
 * ShareDialog on the main thread whose result is logged and forwarded.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.share.ShareContent;
import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.util.ImageLoader;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.activities.dialog.ShareDialog;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.TimeCountUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ScreenDialog extends Dialog {

  @BindView(604964478) ImageView ivScreen;

  private Context context;
  /**
   * Image location read by ImageLoader and by both Glide loads in shareImage; setImage replaces
   * it.
   */
  private String path;

  public ScreenDialog(@NonNull Context context, String path) {
    super(context, 604766653);
    this.path = path;
    this.context = context;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutInflater().inflate(604242427, null));
    // Binding must follow setContentView so the lookups find ivScreen, which initViews uses right
    // after.
    ButterKnife.bind(this);
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Clearing FLAG_DIM_BEHIND leaves whatever is behind the dialog undimmed.
    dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    // Width is 90% of the screen, e.g. a 1080px screen gives (int) 972.0 = 972px; height keeps the
    // window default.
    lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.9);
    dialogWindow.setGravity(Gravity.TOP);
    // Edits to lp only take effect once written back through setAttributes.
    dialogWindow.setAttributes(lp);
    initViews();
  }

  private void initViews() {
    ImageLoader.loadImage(context, ivScreen, path);

    // 6秒后自动关闭
    TimeCountUtil.timeCount(6, new TimeCountUtil.CompleteListener() {
      // Runs when the six-second countdown ends; the isShowing check skips the dismiss when a
      // click has already closed the dialog.
      @Override public void onComplete() {
        if (ScreenDialog.this != null && ScreenDialog.this.isShowing()) {
          ScreenDialog.this.dismiss();
        }
      }
    });
  }

  @OnClick void onClick(View view) {
    switch (view.getId()) {
      case 604963936://分享
        // The dialog closes before the share dialog appears; shareImage still works because it
        // only needs context and path, which remain set.
        dismiss();
        shareImage();
        MobUtil.screenShot(context, "截屏分享");
        break;
      case 604964479://去咨询
        // Opens a fixed web page through Navigator, then closes this dialog.
        Navigator.openWebPage(context, "", "https://cschat-ccs.aliyun.com/h5portal.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
        dismiss();
        break;
    }
  }

  private void shareImage() {

    // This first load only supplies the decoded bitmap's width and height; the bytes that are
    // shared come from the second load below.
    Glide.with(context)
        .load(path)
        .asBitmap().into(new SimpleTarget<Bitmap>() {
      @Override public void onResourceReady(final Bitmap bitmap,
          GlideAnimation<? super Bitmap> glideAnimation) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Observable.create(new ObservableOnSubscribe<ShareContent>() {
          @Override
          public void subscribe(ObservableEmitter<ShareContent> e)
              throws Exception {
            ShareContent imageShareBean = new ShareContent();
            imageShareBean.setContentType("image");

            // Blocking get() is allowed here because subscribeOn(Schedulers.io()) keeps it off the
            // main thread; target size is 40% of each side, e.g. 1000x2000 becomes 400x800. An
            // exception thrown here goes to onError, so no share dialog opens.
            byte[] image = Glide.with(context)
                .load(path)
                .asBitmap()
                .toBytes()
                .into((int) (width * 0.4),(int) (height * 0.4)).get();

            // The share content carries both the original path and the reduced image bytes.
            imageShareBean.setImgUrl(path);
            imageShareBean.setImage(image);

            e.onNext(imageShareBean);
            e.onComplete();
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ShareContent>() {
              @Override
              public void onSubscribe(Disposable disposable) {
              }

              @Override
              public void onNext(ShareContent imageShareBean) {
                // Reached on the main thread through observeOn, where creating and showing a
                // dialog is permitted.
                ShareDialog shareDialog = new ShareDialog(context, imageShareBean);
                shareDialog.setShareListener(new ShareDialog.OnShareListener() {
                      // Logs the share and forwards its success flag to the static listener on
                      // H5ActivitiesActivity only when one is set.
                      @Override public void shareListener(boolean isSuccess, String message) {
                        MobUtil.screenShotShare(context, "截屏分享");
                        if (H5ActivitiesActivity.shareResultListener != null) {
                          H5ActivitiesActivity.shareResultListener.onShareResult(isSuccess);
                        }
                      }
                    });
                shareDialog.show();
              }

              @Override public void onError(Throwable throwable) {
              }

              @Override public void onComplete() {

              }
            });
      }
    });
  }

  /**
   * Expects onCreate to have run, because ivScreen is bound there; each call starts another
   * six-second countdown that dismisses the dialog when it ends.
   */
  public void setImage(String path) {
    this.path = path;
    ImageLoader.loadImage(context, ivScreen, this.path);
    // 6秒后自动关闭
    TimeCountUtil.timeCount(6, new TimeCountUtil.CompleteListener() {
      @Override public void onComplete() {
        if (ScreenDialog.this != null && ScreenDialog.this.isShowing()) {
          ScreenDialog.this.dismiss();
        }
      }
    });

  }

  public interface ScreenDialogListener {
    void onClick();
  }
}
