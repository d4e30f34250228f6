/*
 * Groups the event classes that screens post and receive on the default EventBus, along with the
 * action strings carried by UserLoginEvent. Subscribers choose an event by its class; for example,
 * BookDetailActivity handles PropResultEvent and CommentSubmitted.
 */
package com.telsario.boxrd.event;

/**
 * Events posted on the default EventBus.
 */
public class BookEvents {

    /**
     * Action values passed to UserLoginEvent, whose getAction returns one of them.
     */
    public static final String USER_LOGIN = "user_login";
    public static final String USER_LOGOUT = "user_logout";
    public static final String DEFAULT_STATE = "default_state";
    public static final String WECHAT_LOGIN = "wechat_login";

    public static class UserLoginEvent {
        private String action;

        public UserLoginEvent(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }

    public static class WechatLoginEvent {
        public String openId;
        public String accessToken;
        public String nickname;
        public String headImgUrl;
        public String unionId;
    }

    /** refresh reloads the shelf; update only redraws it. */
    public static class BookResultEvent {
        public boolean refresh;
        public boolean update;
        public String message;

        /**
         * Sets only update; refresh stays false and message stays null.
         */
        public BookResultEvent(boolean update) {
            this.update = update;
        }

        /**
         * Sets refresh and message and leaves update false.
         */
        public BookResultEvent(boolean refresh, String message) {
            this.refresh = refresh;
            this.message = message;
        }
    }

    public static class ShelfRefreshEvent {
        public boolean refresh;

        public ShelfRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * Carries no data: only its class matters to subscribers.
     */
    public static class AddBooksEvent {
    }

    public static class PaySuccessEvent {
    }

    public static class FollowEvent {
        public boolean follow;

        public FollowEvent(boolean follow) {
            this.follow = follow;
        }
    }

    public static class CommentSubmitted {
        public String bookId;

        public CommentSubmitted(String bookId) {
            this.bookId = bookId;
        }
    }

    /**
     * Result of giving a prop. BookDetailActivity shows a toast when success is true. Otherwise it
     * opens an error dialog that leads to payment when balanceError is true, or else retries with
     * the same propId and rewardId.
     */
    public static class PropResultEvent {
        private boolean balanceError;
        private boolean success;
        private String message;
        private String propId;
        private String rewardId;

        public PropResultEvent(boolean balanceError, boolean success, String message, String propId, String rewardId) {
            this.balanceError = balanceError;
            this.success = success;
            this.message = message;
            this.propId = propId;
            this.rewardId = rewardId;
        }

        public boolean isBalanceError() {
            return balanceError;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public String getPropId() {
            return propId;
        }

        public String getRewardId() {
            return rewardId;
        }
    }
}
