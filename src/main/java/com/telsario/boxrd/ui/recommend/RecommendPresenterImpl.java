/*
 * Loads the author, "like" books and rewards for the recommend screen, and runs follow, prop and
 * reward actions, delivering results on the main thread. show starts three independent requests
 * whose order of arrival is not fixed. Each callback checks mView, so after dismiss sets it to
 * null, late results are dropped. Reward sending reports through EventBus as a PropResultEvent
 * rather than through the view. The prop list is cached in mProps after the first non-empty fetch
 * and reused by later showProps calls.
 */
package com.telsario.boxrd.ui.recommend;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.model.remote.repo.RewardRepository;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.reader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendPresenterImpl implements RecommendContract.RecommendPresenter {
    /**
     * Set to null by dismiss; view calls made while starting a request, such as getRequestOwner,
     * assume it is still set.
     */
    private RecommendContract.RecommendView mView;
    private String mAuthorId;
    private String mBookId;
    private String mClassId;

    @Override
    public void show() {
        // The three loads run in parallel, and each updates its own part of the screen when it
        // finishes.
        loadUserInfo();
        loadLikeBooks();
        loadRewards();
    }

    /**
     * Null until a fetch returns a non-empty list; an empty fetch leaves it null so the next
     * showProps call fetches again.
     */
    private List<Prop> mProps;

    public RecommendPresenterImpl(RecommendContract.RecommendView view, String authorId, String bookId, String classId) {
        this.mView =  view;
        this.mAuthorId = authorId;
        this.mBookId = bookId;
        this.mClassId = classId;
    }

    @Override
    public void dismiss() {
        mView = null;
    }

    /**
     * Always returns null; the user info arrives later through showUserInfo, and a failed request
     * shows nothing.
     */
    public UserInfo loadUserInfo() {
        UserService.getInstance()
                .fetchUserDetailById(mView.getRequestOwner(), mAuthorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        handleUserInfo(userInfo);
                    }

                    private void handleUserInfo(UserInfo userInfo) {
                        if(mView == null) return;
                        mView.showUserInfo(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return null;
    }

    public void loadLikeBooks() {
        BookRepository.getInstance()
                .getClassBooks(mClassId, "hot", 50, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ListData<Books>>() {
                    @Override
                    public boolean test(ListData<Books> booksListData) throws Exception {
                        // This runs on the main thread because it follows observeOn; an empty or
                        // null list hides the like section and drops the item, so showLikeBooks
                        // never gets an empty list from here.
                        if(booksListData.list == null || booksListData.list.size() == 0) {
                            mView.hideLikeSection();
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<ListData<Books>, List<Books>>() {
                    @Override
                    public List<Books> apply(ListData<Books> booksListData) throws Exception {
                        // Only the list is passed on; the rest of ListData is dropped.
                        return booksListData.list;
                    }
                })
                .subscribe(new Observer<List<Books>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Books> booksList) {
                        handleBooks(booksList);
                    }

                    private void handleBooks(List<Books> books) {
                        if (mView == null) {
                            return;
                        }
                        mView.showLikeBooks(books);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Completion needs no view work, since books were already shown in onNext.
                        if (mView == null) {
                            return;
                        }
                    }
                });

    }

    public void loadRewards() {
        // The request is for the reward list of mBookId with the arguments 1 and 3; it is also
        // rerun after a prop is given successfully.
        RewardRepository.getInstance()
                .getRewards(mView.getRequestOwner(), mBookId, 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ListData<Reward>, List<Reward>>() {
                    @Override
                    public List<Reward> apply(ListData<Reward> rewardListData) throws Exception {
                        // A null list becomes an empty list, so the adapter is always given a list
                        // and clears old rewards instead of keeping them.
                        return rewardListData.list == null ? new ArrayList<Reward>() : rewardListData.list;
                    }
                })
                .subscribe(new Observer<List<Reward>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Reward> rewards) {
                        handleRewards(rewards);
                    }

                    private void handleRewards(List<Reward> rewards) {
                        if(mView == null) return;
                        mView.showRewards(rewards);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void showProps() {
        // When props are cached, no request is made; the check marks are reset first, so every
        // opening starts with the prop named "饭团" selected and all others unselected.
        if (mProps != null && mProps.size() != 0) {
            for (Prop prop : mProps) {
                if (prop.propName.equals("饭团")) {
                    prop.isChecked = true;
                } else {
                    prop.isChecked = false;
                }
            }
            // Returns here so the cached path does not also fetch from the network.
            mView.showPropDialog(mProps);
            return;
        }
        // First fetch, or a refetch after an earlier empty result.
        RewardRepository.getInstance()
                .getProps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Prop>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Prop> propListData) {
                        handleProps(propListData);
                    }

                    private void handleProps(ListData<Prop> data) {
                        if (mView == null) {
                            return;
                        }
                        // An empty list shows a "no props" hint and leaves mProps unset.
                        if (data.list == null || data.list.size() == 0) {
                            ToastUtils.showText(mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.book_detail_no_prop_hint));
                        } else {
                            // Cached before the dialog opens, with the same default selection as
                            // the cached path.
                            mProps = data.list;
                            for (Prop prop : mProps) {
                                if (prop.propName.equals("饭团")) {
                                    prop.isChecked = true;
                                } else {
                                    prop.isChecked = false;
                                }
                            }
                            mView.showPropDialog(data.list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // Server errors show their own message; any other failure shows a generic
                        // network-error text.
                        ToastUtils.showText(mView.getViewContext(), e instanceof ApiException
                                ? ((ApiException) e).getErrorMessage() : "网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * follow true sends followUser and false sends unfollowUser for mAuthorId.
     */
    public void toggleFollow(final boolean follow) {
        (follow ? UserService.getInstance().followUser(mView.getRequestOwner(), mAuthorId)
                : UserService.getInstance().unfollowUser(mView.getRequestOwner(), mAuthorId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleFollowChanged(aBoolean);
                    }

                    private void handleFollowChanged(Boolean aBoolean) {
                        if(mView == null) return;
                        // The view is told the action that was requested; the Boolean the server
                        // returns is not read, so any onNext counts as success.
                        mView.setFollowState(follow);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendReward(final String propId, final String rewardId) {
        // Sends one unit of the prop to mBookId, using "novel_reward_" plus the book id as the
        // third argument.
        RewardRepository.getInstance().sendReward(mView.getRequestOwner(), propId,
                mBookId, "novel_reward_" + mBookId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onRewardSent(aBoolean);
                    }

                    // Success is reported in onComplete instead, so nothing happens per item.
                    private void onRewardSent(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both failure events carry the propId and rewardId, so the activity's
                        // retry button can call sendReward again with the same values.
                        if(e instanceof ApiException) {
                            EventBus.getDefault().post(new BookEvents.PropResultEvent(false,
                                    false, ((ApiException) e).getErrorMessage(),
                                    propId, rewardId)
                            );
                        } else {
                            EventBus.getDefault().post(new BookEvents.PropResultEvent(false,
                                    false, "网络错误",
                                    propId, rewardId)
                            );
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The success text is read through the view's context, so without a view
                        // no event is posted.
                        if (mView == null) {
                            return;
                        }
                        // Differs from the failure events only in its second flag and its message;
                        // the activity reacts with a toast and a rewards reload.
                        EventBus.getDefault().post(new BookEvents.PropResultEvent(false, true,
                                mView.getViewContext().getResources().getString(R.string.book_detail_reward_success),
                                propId, rewardId));
                    }
                });

    }
}
