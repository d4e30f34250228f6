/*
 * RecyclerView holder that shows a module's adverts as an auto-playing image banner. The
 * constructor installs a BannerImageLoader, so every page is inflated from listitem_banner and
 * filled from a cover URL. bindBanner turns the module's advert list into a list of cover URLs,
 * sets a click listener that opens the advert at the clicked position, and only then hands over
 * the images and starts the banner.
 */
package com.telsario.boxrd.adapter.binder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Adverts;
import com.telsario.boxrd.model.bean.ChoinessModule;
import com.telsario.boxrd.utils.manager.AdvertRouter;
import com.telsario.boxreader.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class ChoinessDetailBannerBinder extends BaseRecyclerViewHolder {

  @BindView(R.id.banner) Banner mBanner;

  private Context context;

  public ChoinessDetailBannerBinder(Context context, View itemView) {
    // mBanner is used right after super returns, so the base constructor must already have bound
    // the annotated views.
    super(itemView);
    mBanner.setImageLoader(new BannerImageLoader());
    mBanner.setIndicatorGravity(6);
    this.context = context;
  }

  public void bindBanner(final ChoinessDetailBannerBinder holder, final ChoinessModule module) {

    // URLs are added in the same order as adList, so a banner position can index adList directly
    // in the click listener; an empty adList gives an empty banner.
    List<String> imgUrls = new ArrayList<>();
    for (Adverts adverts : module.adList) {
      imgUrls.add(adverts.adCover);
    }

    holder.mBanner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int index) {
        // index is the clicked page's position in imgUrls, and so also in adList.
        AdvertRouter.openAdvert(context, module.adList.get(index));
      }
    });
    holder.mBanner.setImages(imgUrls);
    holder.mBanner.start();
  }

  public static class BannerImageLoader implements ImageLoaderInterface {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
      SimpleDraweeView draweeView = (SimpleDraweeView) imageView.findViewById(R.id.ivBanner);
      // path is one of the String cover URLs from bindBanner, so the cast holds.
      draweeView.setImageURI(Uri.parse((String) path));
    }

    @Override
    public View createImageView(Context context) {
      // No parent is given, so the banner supplies the layout parameters when it adds the page.
      return LayoutInflater.from(context).inflate(R.layout.listitem_banner, null);
    }
  }
}
