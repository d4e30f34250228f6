/*
 * Activity that shows a grid of share targets and sends a title, content, image link and the fixed
 * share link to WeChat, QQ or Weibo. start packs the three strings into the intent, onCreate reads
 * them back and fills the list from the config's share beans, and an item click picks a path by
 * the bean's type string. WeChat and Weibo shares with an image first load a bitmap off the main
 * thread. The static wxSharing flag then decides which send method the load callbacks call, and
 * scene carries the chosen WeChat target across that load.
 */
package com.telsario.boxrd.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.boxrd.adapter.ShareDialogAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.utils.BitmapUtils;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.TencentShareHelper;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.config.AppConstants;
import com.telsario.boxrd.utils.share.ShareConfig;
import com.telsario.boxrd.utils.share.WeiboAuthHelper;
import com.telsario.boxreader.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareDialog extends Activity {
    private static final String photoDir = AppConstants.cacheDir + "photo";

    /*分享链接地址*/
    private static String shareUrl = ShareConfig.downloadUrl;

    /*微信分享*/
    private IWXAPI wxApi;
    /**
     * Overwritten by shareToScene before any WeChat send, and read by shareToWeChat, possibly only
     * after the asynchronous thumbnail load finishes.
     */
    private int scene = 0;//默认分享到好友列表
    private ImageObject imageObject;

    /**
     * Static, so every instance shares it. It is reset to false on each item click and again at
     * the start of shareToWeChat.
     */
    public static boolean wxSharing;//标识是否是微信分享，图片加载完成后据此选择微信分享或微博分享

    private WbShareHandler weiboShareHandler;
    private WeiboAuthHelper shareManager;
    /**
     * Set only by a successful thumbnail load; while null, the WeChat and Weibo messages go out
     * without an image.
     */
    private Bitmap thumbBitmap;

    private TencentShareHelper qqHelper;

    @BindView(R.id.vBlank)
    View vBlank;
    @BindView(R.id.rvOption)
    RecyclerView rvOption;
    private ShareDialogAdapter adapter;
    public ShareCloseListener closeListener;

    /**
     * 分享标题/消息体/图片地址
     */
    private String shareTitle, shareContent, imageUrl;
    private Activity activity;
    private Context context;
    /**
     * Checked once in onCreate; all three WeChat options rely on this cached value.
     */
    private boolean wxInstalled;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Closing through dismissWithCallback lets closeListener hear about a tap on the blank area.
     */
    private View.OnClickListener blankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissWithCallback();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        // Must be matched by the unregister in onDestroy; while registered, wechatShare receives
        // login events.
        EventBus.getDefault().register(this);
        activity = this;
        context = this;
        // Width fills the screen while height wraps the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Intent intent = getIntent();
        shareTitle = intent.getStringExtra("title");
        shareContent = intent.getStringExtra("content");
        imageUrl = intent.getStringExtra("imgUrl");

        wxApi = WXAPIFactory.createWXAPI(activity, ShareConfig.wechatAppId);
        wxInstalled = wxApi.isWXAppInstalled();

        /*--------------监听初始化---------------*/
        if (layoutManager != null) {
            rvOption.setLayoutManager(layoutManager);
        } else {//默认网格布局
            rvOption.setLayoutManager(new GridLayoutManager(this, 4));
        }

        // The click handler reads getShareBeans from the same config singleton, so a clicked
        // position maps to the same bean the adapter showed.
        adapter = new ShareDialogAdapter(com.telsario.boxrd.model.local.ShareConfig.getInstance().getShareBeans());
        rvOption.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShareItemClickListener());

        vBlank.setOnClickListener(blankClickListener);
    }

    /**
     * The extra keys must match what onCreate reads: title, content and imgUrl. An empty imgUrl
     * makes the WeChat and Weibo paths skip the image load.
     */
    public static void start(Context context, String shareTitle, String shareContent, String imgUrl) {
        Intent intent = new Intent(context, ShareDialog.class);
        intent.putExtra("title", shareTitle);
        intent.putExtra("content", shareContent);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    class ShareItemClickListener implements BaseRecyclerViewHolder.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // The bean's type string picks the branch; a type not listed below does nothing.
            String type = com.telsario.boxrd.model.local.ShareConfig.getInstance().getShareBeans().get(position).getType();
            // Cleared first so a true value left from an earlier click cannot route a Weibo load
            // to WeChat.
            wxSharing = false;
            switch (type) {
                case "wxhy":
                    // Each WeChat branch stops with a toast when WeChat was not found at creation,
                    // before wxSharing is set.
                    if (!wxInstalled) {
                        ToastUtils.show(activity, "\u5fae\u4fe1\u672a\u5b89\u88c5\uff01");
                        return;
                    }
                    wxSharing = true;
                    // The three WeChat options differ only in the scene constant passed here.
                    shareToScene(SendMessageToWX.Req.WXSceneSession);
                    break;
                case "wxpyq":
                    if (!wxInstalled) {
                        ToastUtils.show(activity, "\u5fae\u4fe1\u672a\u5b89\u88c5\uff01");
                        return;
                    }
                    wxSharing = true;
                    shareToScene(SendMessageToWX.Req.WXSceneTimeline);
                    break;
                case "wxsc":
                    if (!wxInstalled) {
                        ToastUtils.show(activity, "\u5fae\u4fe1\u672a\u5b89\u88c5\uff01");
                        return;
                    }
                    wxSharing = true;
                    shareToScene(SendMessageToWX.Req.WXSceneFavorite);
                    break;
                // QQ branches leave wxSharing and the thumbnail alone; the image goes to QQ as a
                // URL.
                case "qqhy":
                    shareToQq("qqhy");
                    break;
                case "qqkj":
                    shareToQq("qqkj");
                    break;
                case "sina":

                    // The listener is handed to share before any message is registered. With no
                    // image, a text-only message is registered at once. Otherwise the load
                    // continues in shareWeibo, because wxSharing is still false.
                    weiboShareHandler = new WbShareHandler(activity);
                    shareManager.getInstance().share(activity, new WeiboShareListener(), weiboShareHandler);

                    if (StringUtils.isEmpty(imageUrl)) {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = buildWeiboText();
                        shareManager.getInstance().registerApi(weiboMessage);
                    } else {
                        loadThumbnail(imageUrl);
                    }
                    break;
            }
        }
    }

    /**
     * 加载分享图片，加载结束后继续微信或微博分享
     */
    public void loadThumbnail(String url) {
        // The bitmap loads on an io thread, and the callbacks run on the main thread, where the
        // share SDK calls are made.
        BitmapUtils.loadBitmap(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        onThumbLoaded((Bitmap) o);
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests exactly one item; without a request onNext would never run, and
                        // only the first bitmap is used.
                        subscription.request(1L);
                    }

                    @Override
                    public void onComplete() {
                    }

                    // A load error still sends the share, just without an image, since thumbBitmap
                    // is left unchanged.
                    @Override
                    public void onError(Throwable e) {
                        if (wxSharing) {
                            shareToWeChat();
                        } else {
                            shareWeibo();
                        }
                    }

                    // Stores the bitmap for the send methods, then dispatches on wxSharing exactly
                    // as the error path does.
                    public void onThumbLoaded(Bitmap bitmap) {
                        thumbBitmap = bitmap;

                        if (wxSharing) {
                            shareToWeChat();
                        } else {
                            shareWeibo();
                        }
                    }
                });
    }

    /**
     * scene must be stored before the load starts, because shareToWeChat reads the field only when
     * the load ends.
     */
    public void shareToScene(int scene) {
        this.scene = scene;

        if (StringUtils.isEmpty(imageUrl)) {
            shareToWeChat();
        } else {
            loadThumbnail(imageUrl);
        }
    }

    /**
     * 构建文本信息
     */
    private TextObject buildWeiboText() {
        TextObject textObject = new TextObject();
        // Content longer than 100 characters is cut; for 150 characters the text is the first 100,
        // then "....", then shareUrl. For 20 characters it is all 20, then "....", then shareUrl.
        textObject.text = shareContent.length()>100?shareContent.substring(0,100)+"...."+shareUrl:shareContent + "...." + shareUrl;
        return textObject;
    }

    /**
     * 微博分享
     */
    public void shareWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildWeiboText();

        // The image object is attached only when a thumbnail was loaded.
        if (!StringUtils.isNull(thumbBitmap)) {
            imageObject = new ImageObject();
            imageObject.setImageObject(thumbBitmap);
            weiboMessage.imageObject = imageObject;
        }

        weiboShareHandler = new WbShareHandler(activity);
        shareManager.getInstance().registerApi(weiboMessage);
    }

    /**
     * 微信分享
     */
    public void shareToWeChat() {
        // Clears the flag as soon as a WeChat send begins.
        wxSharing = false;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;

        try {
            // Inside try so a failing thumbnail still lets the message go out without one.
            if (!StringUtils.isNull(thumbBitmap)) {
                msg.setThumbImage(thumbBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "text" plus the current millisecond count, for example "text" with
        // 12345 gives "text12345".
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * A null type yields the millisecond count alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareToQq(String type) {
        // A new Tencent instance is created for each QQ share.
        Tencent mTencent = Tencent.createInstance(ShareConfig.qqAppId, activity);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // "qqkj" only adds the cflag entry; otherwise both QQ types send identical bundles.
        // imageUrl is passed as given, even when empty.
        if (("qqkj").equals(type)) {
            params.putInt("cflag", 1);
        }
        params.putString("title", shareTitle);// 标题
        params.putString("summary", shareContent);// 摘要
        params.putString("targetUrl", shareUrl);// 内容地址
        params.putString("imageUrl", imageUrl);// 网络图片地址

        qqHelper.getInstance().share(mTencent, activity, new QqShareListener(), params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only these two request codes are forwarded to the Tencent SDK; other results stop at
        // super.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the returned intent to the Weibo helper so its share result can be processed.
        shareManager.getInstance().handleIntent(intent);
    }

    /**
     * 收到对应类型的事件后关闭分享页面
     */
    @Subscribe
    public void wechatShare(BookEvents.UserLoginEvent loginMsg) {
        // Only the WECHAT_LOGIN action closes the page; events with other actions are ignored.
        if (BookEvents.WECHAT_LOGIN.equals(loginMsg.getAction())) {
            finish();
        }
    }

    /*------------------接口-------------------------*/
    /*接口：分享结束后的回调*/

    /**
     * 微博分享
     */
    class WeiboShareListener implements WeiboAuthHelper.ShareListener {
        /**
         * Every Weibo outcome, whether success, failure or cancel, shows a toast and then finishes
         * the activity.
         */
        @Override
        public void onSuccess(String data) {
            ToastUtils.show(context, "\u5206\u4eab\u6210\u529f");
            finish();
        }

        @Override
        public void onFailure(String data) {
            ToastUtils.show(context, "\u5206\u4eab\u5931\u8d25");
            finish();
        }

        @Override
        public void onCancel(String data) {
            ToastUtils.show(context, "\u53d6\u6d88\u5206\u4eab");
            finish();
        }
    }

    /**
     * QQ分享
     */
    class QqShareListener implements TencentShareHelper.TencentShareListener {
        /**
         * Both QQ outcomes show a toast and finish; the four strings passed on completion are
         * ignored.
         */
        @Override
        public void onQqComplete(String data, String data1, String data2, String data3) {
            ToastUtils.show(context, "\u5206\u4eab\u6210\u529f");
            finish();
        }

        @Override
        public void onQqError(UiError error, int data) {
            ToastUtils.show(context, "\u5206\u4eab\u5931\u8d25");
            finish();
        }
    }

    /**
     * Called through the public closeListener field, only from dismissWithCallback, not when an
     * SDK callback finishes the activity.
     */
    public interface ShareCloseListener {
        void onClosed();//分享dialog被关闭时的回调
    }

    /**
     * The listener runs before finish, so it sees the activity still open.
     */
    public void dismissWithCallback() {
        if (closeListener != null) {
            closeListener.onClosed();
        }

        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
