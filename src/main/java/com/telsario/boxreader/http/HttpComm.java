/*
 * Holds the server endpoint addresses used by the request classes, each a public static final
 * String that callers such as AddMoneyInfoRequest and AuthorInfoRequest pass to get or post along
 * with their RequestParams. Nearly all are formed by joining the private HOST prefix to a relative
 * .aspx path, while the first two are full addresses on a separate host. Every initializer is a
 * constant expression, so the values are compile-time constants that Java copies into each class
 * reading them. Editing HOST or a path therefore only takes effect in callers that are recompiled
 * too.
 */
package com.telsario.boxreader.http;

/**
 * Serves purely as a namespace: it declares no instance fields or methods, so its values are read
 * statically and an instance adds nothing. A new endpoint is added as another constant built from
 * HOST, with its relative path written without a leading slash.
 */
public class HttpComm {
	/**
	 * Written out in full rather than built from HOST, so it addresses a different server and does
	 * not move when HOST is changed; CONN_RDO_SUBCODE below sits on that same separate host.
	 */
	public static final String CONN_RDO_GETVERCODE="http://rdo.pay-partner.example/VerificationCode.aspx";//获取验证码
	/**
	 * Also independent of HOST, so a change to that separate host has to be made in both of these
	 * constants, not in HOST.
	 */
	public static final String CONN_RDO_SUBCODE="http://rdo.pay-partner.example/ConfirmPayment.aspx";//提交验证码
	
	
	/**
	 * Base prefix for every other constant in the class: it ends with a slash and the relative
	 * paths appended to it begin without one, so HOST + "Product/GetTime.aspx" yields exactly one
	 * separator between host and path. Dropping the trailing slash would fuse the last host
	 * segment with the first path segment in every endpoint at once. It is private, so other
	 * classes can only use the finished addresses and cannot compose their own from it. Path
	 * spelling, including the lower-case login and fee-list paths, is sent exactly as written.
	 */
	private static final String HOST = "http://api.reader-service.example/";
	//服务器系统时间
	public static final String SERVICE_SYSTEM_TIME = HOST+"Product/GetTime.aspx";
	// 获取验证码
	public static final String GET_VCODE_URL = HOST + "User/ValidateCode.aspx";
	// 登录
	public static final String LOGIN_URL = HOST + "user/login.aspx";
	// 注册
	public static final String REGISTER_URL = HOST + "User/I/BindPhone.aspx";
	//忘记密码
	public static final String FORGETPWD_URL = HOST + "User/I/ForgetPwd.aspx";
	// 修改用户昵称
	public static final String CHANGE_NICKNAME_URL = HOST + "User/I/UpdateNickName.aspx";
	//修改用户简介
	public static final String CHANGE_INTRODUCE_URL = HOST + "User/I/UpdateIntroduce.aspx";
	//修改用户性别
	public static final String CHANGE_SEX_URL = HOST + "User/I/UpdateSex.aspx";
	//修改用户城市
	public static final String CHANGE_CITY_URL = HOST + "User/I/UpdateCity.aspx";
	//修改用户头像
	public static final String CHANGE_ICON_URL = HOST + "User/I/UpdateIcon.aspx";
	//获取用户个人信息
	public static final String GET_USERINFO_URL = HOST + "User/I/Detail.aspx";
	// 小说列表
	public static final String GET_NOVEL_LIST_URL = HOST + "Product/List.aspx";
	// 获取小说明细
	public static final String BOOK_DETAIL_URL = HOST + "Product/Detail.aspx";
	// 获取连载小说的章节范围
	public static final String CHAPTER_RANGE_URL = HOST + "Product/Chapter/Range.aspx";
	// 检查小说是否有更新
	public static final String IS_BOOK_UPDATE_URL = HOST + "Product/CheckList.aspx";
	// 小说章节列表
	public static final String CHAPTER_LIST_URL = HOST + "Product/Chapter/List.aspx";
	// 读取多章节内容
	public static final String CHAPTER_DETAIL_URL = HOST + "Product/Chapter/Read.aspx";
	// 版本检测
	public static final String VERSON_CHECK_URL = HOST + "User/VersionCheck.aspx";
	// 个人消息中心
	public static final String USER_INFO_URL = HOST + "User/Detail.aspx";
	// 第三方登录授权
	public static final String THIRD_AUTH_LOGIN_URL = HOST + "User/Auth/Login.aspx";
	// 第三方注册
	public static final String THIRD_AUTH_REGISTER_URL = HOST + "User/Auth/SecondReg.aspx";
	// 第三方绑定列表
	public static final String THIRD_BIND_URL = HOST + "User/Auth/List.aspx";
	// 打赏排行榜接口
	public static final String REWARD_LIST_URL = HOST + "Rank/Novel/List.aspx";

	// 推荐主入口接口
	public static final String RECOMMENT_LIST_URL = HOST + "Product/Recommend/List.aspx";
	// 推荐类目接口
	public static final String RECOMMENT_CLASS_URL = HOST + "Product/Recommend/Class/List.aspx";
	// 作者上线接口
	public static final String ONLINE_URL = HOST + "User/Push/Present/Online.aspx";
	// 作者下线接口
	public static final String OFFLINE_URL = HOST + "User/Push/Present/Offline.aspx";
	// 书架增加接口
	public static final String BOOKMARK_ADD_URL = HOST + "User/Bookmark/Add.aspx";
	// 书架删除接口
	public static final String BOOKMARK_DELETE_URL = HOST + "User/Bookmark/Delete.aspx";
	// 书架列表获取接口
	public static final String BOOKMARK_LIST_URL = HOST + "User/Bookmark/List.aspx";
	// 个推同步
	public static final String GETUISYNC_URL = HOST + "User/GeTuiSync.aspx";
	//提交评论
	public static final String COMMENT_URL = HOST + "Product/Comment/Send.aspx";
	//获得章节评论列表
	public static final String COMMENT_LIST_URL = HOST + "Product/Comment/List.aspx";
	//评论顶功能
	public static final String PRAISE_URL = HOST + "Product/Comment/Good/ModifyStatus.aspx";
	//提交评论回复
	public static final String REPLY_COMMENT_URL = HOST + "Product/Comment/Reply/Send.aspx";
	//评论顶列表
	public static final String PRAISE_LIST_URL = HOST + "Product/Comment/Good/List.aspx";
	//提醒列表
	public static final String REMIND_LIST_URL = HOST + "User/Remind/List.aspx";
	//回复列表
	public static final String REPLY_COMMENT_LIST_URL = HOST + "Product/Comment/Reply/List.aspx";
	//评论列表详情
	public static final String COMMENT_DETAIL_URL = HOST + "Product/Comment/Detail.aspx";
	//阅读记录列表
	public static final String READRECORD_LIST_URL=HOST+"Product/Chapter/ReadRecordList.aspx";
	//热搜词接口
	public static final String GETKEYWORDS_URL=HOST+"Product/HotSearch/List.aspx";
	//关注用户
	public static final String ADDFOLLOWER_URL=HOST+"User/Follower/Add.aspx";
	//取消关注用户
	public static final String CANCELFOLLOWER_URL=HOST+"User/Follower/Cancel.aspx";
	//获得关注用户列表
	public static final String GETFOLLOWER_URL=HOST+"User/Follower/List.aspx";
	//获得用户的粉丝
	public static final String GETFANS_URL=HOST+"User/Fans/List.aspx";
	//获取未读消息数
	public static final String UNREAD_REMIND_COUNTS_URL=HOST+"User/Remind/GetUnReadCount.aspx";
	//用户打赏排行榜 
	public static final String USER_REWARD_RANK_URL=HOST+"Rank/User/List.aspx";
	//作者打赏排行榜
	public static final String AUTHOR_REWARD_RANK_URL=HOST+"Rank/Author/List.aspx";
	//小说打赏排行榜
	public static final String NOVEL_REWARD_RANK_URL=HOST+"Rank/Novel/List.aspx";
	//生成一个打赏令牌
	public static final String GET_PAY_ODER_URL=HOST+"User/Order/Generate.aspx";
	//获取打赏道具列表
	public static final String REWARD_PROPS_LIST_URL=HOST+"Product/Props/List.aspx";
	//第二步注册
	public static final String SECONDREGUSER_URL=HOST+"User/Auth/SecondRegUser.aspx";
	//PC扫描QRCode连接接口
	public static final String QRCODE_SCANNER_URL = HOST + "User/Auth/Qr/Scanning.aspx";
	//PC二维码轮询接口
	public static final String QRCODE_STATE_URL = HOST + "User/Auth/Qr/ConfirmWait.aspx";
	//PC二维码点击确认接口
	public static final String QRCODE_LOGIN_URL = HOST + "User/Auth/Qr/ConfirmLogin.aspx";
	//直接打赏接口
	public static final String REWARD_URL=HOST+"User/Order/Present.aspx";
	//更新version接口
	public static final String VERSON_CHECKNOUSER_URL = HOST + "User/VersionCheckNoUser.aspx";
	//获取充值记录列表
	public static final String ADDMONEY_URL=HOST+"User/Order/List.aspx";
	//获取消费记录列表 
	public static final String COSTLIST_URL=HOST+"User/Order/ConsumeList.aspx";
	//PayNow支付回调地址
	public static final String PAYNOW_NOTIFY_URL=HOST+"User/Order/PayNow/Notify.aspx";
	//充值设置列表
	public static final String GET_FEE_LIST_URL=HOST+"user/order/feelist.aspx";
	//普通包月购买接口
	public static final String ORDER_NOVEL_URL=HOST+"User/Order/Novel.aspx";
	//单章购买接口
	public static final String ORDER_CHAPTER_URL=HOST+"User/Order/Chapter.aspx";
	//支付订单查询接口
	public static final String ORDER_DERAIL_URL=HOST+"User/Order/Detail.aspx";
	//微信支付回调接口
	public static final String WEICHAT_CALLBACK_URL=HOST+"User/Order/WeChat/Notify.aspx";
	//支付宝支付回调接口
	public static final String ALIPAY_CALLBACK=HOST+"User/Order/Alipay/Notify_2_0.aspx";
	//快捷支付类型接口
	public static final String REWARD_TYPE_LIST_URL=HOST+"product/props/shortcutlist.aspx";
	//红包列表
	public static final String REDPACKET_LIST=HOST+"RedPacket/List.aspx";
	//打开红包
	public static final String REDPACKET_OPEN=HOST+"RedPacket/Open/Update.aspx";
	//红包详情
	public static final String REDPACKET_DETAIL=HOST+"RedPacket/Detail.aspx";
	//抢到红包列表
	public static final String REDPACKET_OPEN_LIST=HOST+"RedPacket/Open/List.aspx";
	//已发红包列表
	public static final String REDPACKET_USER_LIST=HOST+"RedPacket/User/List.aspx";
	
}
