/*
 * Banner carousel: a ViewPager whose adapter builds one stretched image per BannerAd with rounded
 * corners, plus a circle indicator that is attached only when there are two or more banners.
 * Tapping a page opens that banner's clickUrl as a web page when it is non-empty. The adapter
 * reads bannerInfoList directly, so the page count and each page follow the list most recently
 * passed to setValue.
 */
package com.app.shanghai.metro.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.library.util.ImageLoader;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.output.BannerAd;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class SlideImageView extends RelativeLayout {
  private SlideImagePagerAdapter slideImagePagerAdapter;
  private ArrayList<BannerAd> bannerInfoList;
  /**
   * Corner radius passed to loadRoundImage for every page; defaults to 2.
   */
  private int radius = 2;

  public SlideImageView(Context context) {
    super(context);
    // Inflates with this as root, so the pager and indicator become children that ButterKnife.bind
    // can then find.
    inflate(context, 604242457, this);
    ButterKnife.bind(this);
    init();
  }

  public SlideImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, 604242457, this);
    ButterKnife.bind(this);
    init();
  }

  /**
   * Assigned by ButterKnife.bind in the constructors, before init uses them.
   */
  @BindView(604963092) ViewPager viewPager;
  @BindView(604963078) me.relex.circleindicator.CircleIndicator circleIndicator;

  public void init() {
    setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
    // Indicator dots are 5dp wide and high with a 2dp margin, converted to pixels for the current
    // screen density.
    circleIndicator.configureIndicator(DensityUtil.dip2px(getContext(), 5.0F), DensityUtil.dip2px(getContext(), 5.0F),
        DensityUtil.dip2px(getContext(), 2.0F), R.animator.indicator_animator, R.animator.indicator_animator,
        com.app.shanghai.library.R.drawable.banner_position, com.app.shanghai.library.R.drawable.banner_normal);
    // Starts empty so getCount returns 0 until setValue is called.
    bannerInfoList = new ArrayList<>();
    slideImagePagerAdapter = new SlideImagePagerAdapter();
    viewPager.setAdapter(slideImagePagerAdapter);
  }

  /**
   * 数据
   */
  public void setValue(ArrayList<BannerAd> infoList) {
    this.bannerInfoList = infoList;
    // The adapter reads the field directly, so notifying after the swap makes it rebuild its pages
    // from the new list.
    slideImagePagerAdapter.notifyDataSetChanged();
    // A single banner gets no indicator; two or more link it to the pager.
    if (infoList.size() > 1) {
      circleIndicator.setViewPager(viewPager);
    }
  }

  public void setValue(ArrayList<BannerAd> infoList, int radius) {
    this.bannerInfoList = infoList;
    slideImagePagerAdapter.notifyDataSetChanged();
    if (infoList.size() > 1) {
      circleIndicator.setViewPager(viewPager);
    }
    // Pages built from here on use the new corner radius.
    this.radius = radius;
  }

  class SlideImagePagerAdapter extends PagerAdapter {
    @Override public int getCount() {
      return bannerInfoList.size();
    }

    /**
     * instantiateItem returns the ImageView itself as the page key, so identity is enough to match
     * a view to its page.
     */
    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      ImageView imageView = new ImageView(getContext());
      imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageLoader.loadRoundImage(getContext(), imageView, bannerInfoList.get(position).imageUrl, radius);
      // The position is captured, but the list is read at click time, so the tap uses whichever
      // list is current then.
      imageView.setOnClickListener(v -> {
        if (!TextUtils.isEmpty(bannerInfoList.get(position).clickUrl)) {
          Navigator.openWebPage(getContext(), "", bannerInfoList.get(position).clickUrl);
        }
      });
      container.addView(imageView);
      return imageView;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
