/*
 * Shows another user's profile page as one RecyclerView made of seven stacked vlayout
 * sub-adapters: a header, then a title and list pair each for writings, comments and collections.
 * initViews reads the user id from the launch intent, builds the adapters and creates the
 * presenter, and onResume and the retry handler ask the presenter for the profile. The presenter
 * answers through showUserInfo, which stores the UserInfo that the header and title adapters read
 * and then calls presenter.show() to fetch the three lists. A follow tap goes through
 * presenter.follow and comes back in onFollowResult, which updates the local counts and posts a
 * FollowEvent.
 */
package com.telsario.boxrd.ui.userdetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.adapter.UserCollectionsAdapter;
import com.telsario.boxrd.adapter.UserDetailAdapter;
import com.telsario.boxrd.adapter.UserFeedAdapter;
import com.telsario.boxrd.adapter.UserTitleAdapter;
import com.telsario.boxrd.adapter.UserWritingAdapter;
import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.ui.mine.fans.FansActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.mine.personalsetting.PersonalSettingActivity;
import com.telsario.boxrd.utils.BitmapUtils;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.view.dialog.PersonalDialog;
import com.telsario.boxreader.R;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDetailActivity extends BaseActivity implements UserDetailContract.UserDetailViewContract {
    /**
     * Intent extra key under which start() stores the user id and initViews reads it back.
     */
    private static final String LAUNCH_USER_KEY = "user_detail_launch_user_key";
    private DelegateAdapter delegateAdapter;
    /**
     * Sub-adapters in display order. Index 0 stays the header, and showUserInfo removes entries by
     * position, so the order set in initRecyclerView must not change.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private UserTitleAdapter<Books> bookTitleAdapter;
    private UserWritingAdapter writingAdapter;
    private UserTitleAdapter<Comment> commentTitleAdapter;
    private UserFeedAdapter feedAdapter;
    private UserTitleAdapter<Books> collectionTitleAdapter;
    private UserCollectionsAdapter collectionsAdapter;
    /**
     * Profile last delivered by the presenter and null until the first showUserInfo. The header
     * binding, the follow button styling and the click handlers all read it.
     */
    private UserInfo userInfo;
    private String userId;
    /**
     * View type returned for the header's single item and checked again in createHeadHolder, so
     * the two must agree.
     */
    private int headViewType = 1;
    /**
     * Captured on each header bind so that updateFollowButton can restyle the current button view.
     */
    private Button attentionButton;
    private UserDetailContract.UserDetailPresenterContract presenter;

    @BindView(R.id.rvUserDetail)
    RecyclerView rvUserDetail;
    @BindView(R.id.llNoNetwork)
    LinearLayout llNoNetwork;
    @BindView(R.id.lLayoutStatus)
    LinearLayout lLayoutStatus;

    @Override
    protected void initViews() {
        // The id comes only from the extra set by start(); every later profile request uses it.
        Intent intent = getIntent();
        userId = intent.getStringExtra(LAUNCH_USER_KEY);
        initRecyclerView();
        presenter = new UserDetailPresenter(this);
        // With no network at start, reveals the offline panel and redraws the header; the profile
        // request in onResume still follows.
        if (!ToastUtils.isNetworkAvailable(getViewContext(),false)){
            llNoNetwork.setVisibility(View.VISIBLE);
            adapters.get(0).notifyDataSetChanged();
        }
        // A tap on the status layout retries only when a connection is now present, hiding both
        // offline views before onNetworkRetry reloads the profile.
        lLayoutStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ToastUtils.isNetworkConnected(getViewContext())){
                    lLayoutStatus.setVisibility(View.GONE);
                    llNoNetwork.setVisibility(View.GONE);
                    onNetworkRetry();
                }
            }
        });
        super.initViews();
    }

    @Override
    public void onNetworkRetry() {
        // The loading state shown here is cleared by hideLoading in showUserInfo once the profile
        // arrives.
        showLoading();
        presenter.loadUserInfo(userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile on every resume, so coming back from the login, settings or fans
        // screens refreshes the header and, through showUserInfo, all three lists.
        presenter.loadUserInfo(userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Sets up the vlayout manager and a shared view pool, then builds the seven sub-adapters in
     * the fixed order that showUserInfo's index-based removal relies on.
     */
    private void initRecyclerView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        rvUserDetail.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rvUserDetail.setRecycledViewPool(viewPool);
        // Keeps up to ten recycled holders of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 10);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 20 pixels above any item whose root view has the rlTitleContent id, which
                // spaces each section title from the section above it.
                if (view.getId() == R.id.rlTitleContent){
                    outRect.set(0,20,0,0);
                }
            }
        };
        rvUserDetail.addItemDecoration(itemDecoration);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager,true);
        rvUserDetail.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();

        // Order added: header, writing title, writing grid, comment title, feed, collection title,
        // collection grid.
        synchronized (adapters){
            adapters.add(createHeadAdapter());
        }

        synchronized (adapters){
            adapters.add(createBookTitleAdapter());
        }

        synchronized (adapters){
            adapters.add(createWritingAdapter());
        }

        synchronized (adapters){
            adapters.add(createCommentTitleAdapter());
        }

        synchronized (adapters){
            adapters.add(createFeedAdapter());
        }

        synchronized (adapters){
            adapters.add(createCollectionTitleAdapter());
        }

        synchronized (adapters){
            adapters.add(createCollectionsAdapter());
        }
        // Hands the whole list to the DelegateAdapter. Later removals call both removeAdapter and
        // list.remove so the two stay in step.
        delegateAdapter.setAdapters(adapters);

    }

    /**
     * Header adapter with one item. It fills the avatar, name, introduction, type badge, follow
     * button and counts from userInfo, and routes every header click through its own onClick.
     */
    private UserDetailAdapter createHeadAdapter() {
        return new UserDetailAdapter(context, new LinearLayoutHelper(), 1) {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return createHeadHolder(viewGroup,i);
            }

            @Override
            public int getItemViewType(int i) {
                return headViewType;
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.icUserBack:
                        finish();
                        break;
                    case R.id.btnAttention:
                        // Until the app reports ready, a follow tap opens the login screen instead
                        // of sending a request.
                        if (!UserDetailActivity.this.isAppReady()) {
                            LoginActivity.start(getContext());
                            return;
                        }
                        // A "single" status asks for confirmation in a PersonalDialog before
                        // unfollowing, and any other status sends the request at once. The
                        // argument is true only for "none", so "none" follows and "single" or
                        // "both" unfollows; for example, "both" calls follow(false) with no
                        // dialog.
                        if ("single".equals(userInfo.followerStatus)) {
                            PersonalDialog dialog = new PersonalDialog(UserDetailActivity.this.activity, getContext(), PersonalDialog.cancelAttentionKey);
                            dialog.setData(new PersonalDialog.PersonalDialogListener() {
                                @Override
                                public void onAction(int type, Fans data) {
                                    // The status is normally still "single" when the dialog action
                                    // fires, so this passes false and unfollows.
                                    presenter.follow("none".equals(userInfo.followerStatus));

                                }
                            }, 0, new Fans());
                            dialog.show();
                        } else {
                            presenter.follow("none".equals(userInfo.followerStatus));
                        }
                        break;
                    case R.id.icUserMore:
                        PersonalSettingActivity.start(getContext(), userInfo.userName, true);
                        break;
                    case R.id.llFans:
                        // Opens the fans list of the shown user, not of the signed-in one; the
                        // next case opens the list of users they follow.
                        FansActivity.start(getContext(), UserDetailActivity.this.getRequestOwner(), userId, FansActivity.TYPE_FANS);
                        break;
                    case R.id.llAttentions:
                        FansActivity.start(getContext(), UserDetailActivity.this.getRequestOwner(), userId, FansActivity.TYPE_ATTENTION);
                        break;
                }
            }

            public MainViewHolder createHeadHolder(ViewGroup parent, int viewType) {
                // Inflates the header layout only for headViewType and returns null for any other
                // type.
                if (viewType == headViewType) {
                    return new MainViewHolder(LayoutInflater.from(UserDetailActivity.this.context).inflate(R.layout.item_user_detail_head, parent, false));
                }

                return null;
            }

            @Override
            public void bindMainItem(MainViewHolder holder, int position) {
                super.bindMainItem(holder, position);

                // Views are looked up and listeners are set again on every bind, because the
                // header is rebound after each profile or follow update.
                ImageView icUserBack = (ImageView) holder.itemView.findViewById(R.id.icUserBack);
                icUserBack.setOnClickListener(this);
                TextView icUserMore = (TextView) holder.itemView.findViewById(R.id.icUserMore);
                attentionButton = (Button) holder.itemView.findViewById(R.id.btnAttention);
                // Before the profile arrives, the more button is hidden and the follow button
                // cannot be clicked; once it is loaded, every field below is filled.
                if (!StringUtils.isEmpty(userInfo)) {
                    icUserMore.setVisibility(View.VISIBLE);
                    attentionButton.setClickable(true);
                    if (!StringUtils.isEmpty(userInfo.userIcon)){
                        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.ivTopBg);
                            // Downloads the avatar on the IO scheduler and sets it as the top
                            // background on the main thread. A failed load is swallowed, so the
                            // background stays as it was.
                            BitmapUtils.loadBitmap(userInfo.userIcon)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Bitmap>() {
                                        @Override
                                        public void accept(Bitmap bitmap) throws Exception {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                    }
                    SimpleDraweeView personalHead = (SimpleDraweeView) holder.itemView.findViewById(R.id.ivPersonalHead);
                    // A null icon passes a null Uri to the Fresco view instead of parsing.
                    personalHead.setImageURI(userInfo.userIcon == null ? null : Uri.parse(userInfo.userIcon));
                    TextView name = (TextView) holder.itemView.findViewById(R.id.tvPersonalLoginName);
                    name.setText(userInfo.nickName);
                    TextView introduce = (TextView) holder.itemView.findViewById(R.id.tvIntroduce);
                    introduce.setText(userInfo.userIntroduce);
                    ImageView ivUser = (ImageView) holder.itemView.findViewById(R.id.ivUser);
                    // Chooses the badge by user type. For "user", the level drawable switches on
                    // the numeric level through setImageLevel; any other type leaves the badge
                    // unchanged.
                    switch (userInfo.userType) {
                        case "author":
                            ivUser.setImageResource(R.mipmap.ic_author);
                            break;
                        case "official":
                            ivUser.setImageResource(R.drawable.icon_official);
                            break;
                        case "user":
                            ivUser.setImageResource(R.drawable.user_img_level);
                            ivUser.setImageLevel(userInfo.levelInfo.level);
                            break;
                    }
                    updateFollowButton();
                    attentionButton.setOnClickListener(this);
                    icUserMore.setOnClickListener(this);
                    LinearLayout llFans = (LinearLayout) holder.itemView.findViewById(R.id.llFans);
                    llFans.setOnClickListener(this);
                    TextView tvFans = (TextView) holder.itemView.findViewById(R.id.tvFansCount);
                    // Fan count. The attention field below shows followerCount.
                    tvFans.setText(String.valueOf(userInfo.fansCount));
                    LinearLayout llAttentions = (LinearLayout) holder.itemView.findViewById(R.id.llAttentions);
                    llAttentions.setOnClickListener(this);
                    TextView tvAttention = (TextView) holder.itemView.findViewById(R.id.tvAttention);
                    tvAttention.setText(String.valueOf(userInfo.followerCount));
                } else {
                    icUserMore.setVisibility(View.GONE);
                    attentionButton.setClickable(false);
                }
            }
        };
    }

    private UserDetailAdapter createBookTitleAdapter() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(0xFFF2F4F5);
        return bookTitleAdapter = new UserTitleAdapter<>(context, helper, 1, UserTitleAdapter.TYPE_PRODUCT);
    }

    private UserDetailAdapter createWritingAdapter() {
        GridLayoutHelper helper = new GridLayoutHelper(3);
        helper.setAutoExpand(false);
        helper.setPadding(0, 10, 0, 10);
        return writingAdapter = new UserWritingAdapter(context, helper, 0);
    }

    private UserDetailAdapter createCommentTitleAdapter() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(0xFFF2F4F5);
        return commentTitleAdapter = new UserTitleAdapter<>(context, helper, 1, UserTitleAdapter.TYPE_TRENDS);
    }

    private UserDetailAdapter createFeedAdapter() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return feedAdapter = new UserFeedAdapter(context, helper, 0);
    }

    private UserDetailAdapter createCollectionTitleAdapter() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(0xFFF2F4F5);
        return collectionTitleAdapter = new UserTitleAdapter<>(context, helper, 1, UserTitleAdapter.TYPE_COLLECT);
    }

    private UserDetailAdapter createCollectionsAdapter() {
        GridLayoutHelper helper = new GridLayoutHelper(3);
        helper.setAutoExpand(false);
        helper.setPadding(0, 10, 0, 10);
        return collectionsAdapter = new UserCollectionsAdapter(context, helper, 0);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        hideLoading();
        this.userInfo = userInfo;
        // The size check makes the removal run only once. After it the list holds five entries, so
        // later reloads from onResume skip it. Removing index 1 twice takes out the writing title
        // and then the writing grid, because the list shifts after the first removal.
        if (this.userInfo.userType.equals("user")) {
            // plain users have no writings: drop the writing title and list sections
            if (adapters.size() == 7) {
                // Each adapter is removed from the DelegateAdapter before the list, so the same
                // object leaves both.
                delegateAdapter.removeAdapter(adapters.get(1));
                adapters.remove(1);
                delegateAdapter.removeAdapter(adapters.get(1));
                adapters.remove(1);
            }
        }
        // The three title adapters need the profile to render their headings.
        collectionTitleAdapter.setUserInfo(userInfo);
        bookTitleAdapter.setUserInfo(userInfo);
        commentTitleAdapter.setUserInfo(userInfo);
        // Redraws every remaining section, including the header, against the new profile.
        for (DelegateAdapter.Adapter ada : adapters) {
            ada.notifyDataSetChanged();
        }
        // The three lists are requested only after a non-empty profile is stored, because the
        // presenter's loaders read its userId and userName.
        if (!StringUtils.isEmpty(this.userInfo)) {
            presenter.show();
        }
    }

    @Override
    public void updateFollowButton() {
        // "none" shows the follow style with an icon, and "both" or "single" show the followed
        // style with no icon. Any other value leaves the button unchanged.
        switch (userInfo.followerStatus) {
            case "none":
                Drawable drawable = getResources().getDrawable(R.drawable.icon_attention);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                attentionButton.setText("关注他");
                attentionButton.setCompoundDrawables(drawable, null, null, null);
                attentionButton.setBackgroundResource(R.drawable.red_round_bg_normal);
                break;
            case "both":
            case "single":
                attentionButton.setText("已关注");
                attentionButton.setCompoundDrawables(null, null, null, null);
                attentionButton.setBackgroundResource(R.drawable.gray_round_bg_normal);
                break;
        }
    }

    @Override
    public void showWritings(ListData<Books> data) {
        // The title always receives the data. Only a non-empty list updates the grid count and
        // redraws, so an empty result leaves both sections as they were.
        bookTitleAdapter.setData(data);
        writingAdapter.setBooks(data);
        if (!StringUtils.isEmpty(data.list)) {
            writingAdapter.setCount(data.list.size());
            writingAdapter.notifyDataSetChanged();
            bookTitleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCollections(ListData<Books> data) {
        // Same pattern as showWritings: only a non-empty list changes the grid count and redraws.
        collectionsAdapter.setBooks(data);
        collectionTitleAdapter.setData(data);
        if (!StringUtils.isEmpty(data.list)) {
            collectionsAdapter.setCount(data.list.size());
            collectionsAdapter.notifyDataSetChanged();
            collectionTitleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showComments(ListData<Comment> data) {
        // Same pattern for comments: an empty list leaves the feed and its title untouched.
        feedAdapter.setComments(data);
        commentTitleAdapter.setData(data);
        if (!StringUtils.isEmpty(data.list)) {
            feedAdapter.setCount(data.list.size());
            feedAdapter.notifyDataSetChanged();
            commentTitleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowResult(boolean follow) {
        if (follow) {
            userInfo.followerStatus = "single";
            userInfo.fansCount++;
            Toast.makeText(getViewContext(), "关注成功", Toast.LENGTH_SHORT).show();
        } else {
            userInfo.followerStatus = "none";
            userInfo.fansCount--;
            Toast.makeText(getViewContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
        }
        updateFollowButton();
        // Rebinds the header so the new fan count and button state are shown.
        adapters.get(0).notifyDataSetChanged();

        // Tells other EventBus subscribers that the follow state changed, with the direction as
        // the payload.
        EventBus.getDefault().post(new BookEvents.FollowEvent(follow));
    }

    /**
     * Launch helper. The id stored here is the only source of userId in initViews.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(LAUNCH_USER_KEY, userId);
        context.startActivity(intent);
    }
}
