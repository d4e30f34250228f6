/*
 * Static table from server result-code strings to user-facing Chinese messages, filled once at
 * class load and read by ApiException to override the server's text.
 */
package com.telsario.boxrd.network;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {

    /**
     * Keys are the retCode strings exactly as the server sends them, so a lookup for "10110"
     * matches but one for "010110" does not; codes without an entry, such as the "9999" raised by
     * the mappers, keep the message passed to ApiException.
     */
    public static Map<String, String> messages = new HashMap<String, String>();

    static {
        // "1" is the success code the result mappers check for, so it never reaches ApiException
        // from them.
        messages.put("0", "(>﹏<)~失败了");
        messages.put("1", "成功");
        // Codes from 10110 to 10243 cover account input, login, phone number and profile errors.
        messages.put("10110", "请输入用户名");
        messages.put("10140", "用户名必须以字母开头，并包含字符数字和下划线");
        messages.put("10150", "用户名或密码错误，请重试~");
        messages.put("10160", "请输入密码");
        messages.put("10161", "请输入新密码");
        messages.put("10170", "请输入昵称");
        messages.put("10180", "账号已被锁定，请30分钟后再试");
        messages.put("10190", "账号密码连续输错5次将被锁定，30分钟内无法登录");
        messages.put("10200", "请输入手机号码");
        messages.put("10210", "请输入正确的手机号码");
        messages.put("10220", "该手机号码尚未注册，请先注册");
        messages.put("10230", "该手机号码已注册，请直接登录");
        messages.put("10232", "已绑过手机号");
        messages.put("10240", "请选择所在城市");
        messages.put("10241", "请选择性别");
        messages.put("10242", "余额不足，请先充值");
        messages.put("10243", "昵称已存在，请换一个");
        // Codes 10250 to 10280 cover verification-code entry and rate limits.
        messages.put("10250", "请输入验证码");
        messages.put("10260", "验证码错误");
        messages.put("10270", "验证码发送太频繁，请稍候再试");
        messages.put("10280", "验证码验证次数已到上限，请重新发送");
        // Many codes share one generic retry message, so the text alone cannot tell which request
        // failed.
        messages.put("10290", "╥﹏╥获取信息失败，请重试");
        messages.put("10300", "╥﹏╥获取信息失败，请重试");
        messages.put("10310", "╥﹏╥获取信息失败，请重试");
        messages.put("10320", "╥﹏╥获取信息失败，请重试");
        messages.put("10330", "╥﹏╥获取信息失败，请重试");
        messages.put("10340", "╥﹏╥获取信息失败，请重试");
        messages.put("10341", "(>﹏<)~评论不存在");
        messages.put("10350", "(>﹏<)~内容不存在或已下架");
        messages.put("10360", "(>﹏<)~该书籍不存在或已下架");
        messages.put("10370", "╥﹏╥获取信息失败，请重试");
        messages.put("10380", "已点过赞");
        messages.put("10390", "请输入评论内容");
        messages.put("10400", "请先选择奖品");
        messages.put("10410", "请先选择奖品数量");
        messages.put("10500", "╥﹏╥获取信息失败，请重试");
        messages.put("10501", "(>﹏<)~出错了，请重试");
        messages.put("10510", "请先选择支付类型");
        messages.put("10520", "╥﹏╥获取信息失败，请重试");
        messages.put("10530", "请先选择金额");
        messages.put("10540", "(>﹏<)~出错了，请重试");
        messages.put("10550", "╥﹏╥获取信息失败，请重试");
        messages.put("10600", "已关注该用户");
        messages.put("10610", "已取消关注");
        messages.put("10620", "╥﹏╥获取信息失败，请重试");
        messages.put("10700", "╥﹏╥获取信息失败，请重试");
        messages.put("10710", "请选择上传的文件");
        messages.put("10720", "╥﹏╥获取信息失败，请重试");
        messages.put("10730", "(>﹏<)~出错了，请重试");
        messages.put("10800", "╥﹏╥获取信息失败，请重试");
        messages.put("10900", "╥﹏╥获取信息失败，请重试");
        // Codes 10910 to 10930 cover red packets that are missing, already taken or used up.
        messages.put("10910", "(>﹏<)~红包不存在或已过期");
        messages.put("10920", "您已抢过红包，不要贪心哦");
        messages.put("10930", "红包已抢完，下次早点来吧");
    }

}
