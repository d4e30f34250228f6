/*
 * Pages through a fixed list of views. instantiateItem adds the view for a position to the
 * ViewPager and returns that same view as the page key, destroyItem removes it, and
 * isViewFromObject matches keys to views by identity.
 */
package com.telsario.boxrd.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class ReadChapterViewPagerAdapter extends PagerAdapter{

  private ArrayList<View> views;
  /**
   * Read once in the constructor, so views added to the list later are never paged.
   */
  private int count;

  public ReadChapterViewPagerAdapter(ArrayList<View> views) {
    this.views = views;
    this.count = views.size();
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public boolean isViewFromObject(View arg0, Object arg1) {
    return arg0 == arg1;
  }

  @Override
  public void destroyItem(View arg0, int arg1, Object arg2) {
    ((ViewPager) arg0).removeView(views.get(arg1 % count));
  }

  @Override
  public void finishUpdate(View arg0) {

  }

  @Override
  public Object instantiateItem(View arg0, int arg1) {
    // Positions are reduced modulo count, so with 3 views position 2 maps to views.get(2); if
    // adding fails, the error is logged and the view is still returned.
    try {
      ((ViewPager) arg0).addView(views.get(arg1 % count), 0);
    }catch (Exception e){
      Log.e("ReadChapterPager","exception："+e.getMessage());
    }
    return views.get(arg1 % count);
  }
}
