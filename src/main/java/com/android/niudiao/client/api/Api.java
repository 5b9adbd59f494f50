/*
 * Lazily created singleton facade over the Retrofit-style ApiService interface, with the base
 * address and interface type handed to BaseApi. Almost every method forwards its arguments
 * unchanged to the same-named or a renamed apiService method and returns the resulting RxJava
 * Observable. report is the only method that assembles a request map itself. The callers of login,
 * update, createTopic and similar methods build those maps. Paging values are passed as strings,
 * and deprecated endpoints sit beside their newer counterparts.
 */
package com.android.niudiao.client.api;

import com.android.niudiao.client.api.base.BaseApi;
import com.android.niudiao.client.api.result.AliPayResult;
import com.android.niudiao.client.api.result.BrandDetailResult;
import com.android.niudiao.client.api.result.BrandResult;
import com.android.niudiao.client.api.result.CommentResult;
import com.android.niudiao.client.api.result.CommonCommentResult;
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.api.result.DataResult2;
import com.android.niudiao.client.api.result.EnrollinfoResult;
import com.android.niudiao.client.api.result.FollowsResult;
import com.android.niudiao.client.api.result.HScoresResult;
import com.android.niudiao.client.api.result.HistoryScoresResult;
import com.android.niudiao.client.api.result.HonourResult;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.api.result.KeyWordResult;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.api.result.MathesWXPayResult;
import com.android.niudiao.client.api.result.MathesZFBPayResult;
import com.android.niudiao.client.api.result.MessageBeanResult;
import com.android.niudiao.client.api.result.ProvinceResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.api.result.ServiceResult;
import com.android.niudiao.client.api.result.SigninResult;
import com.android.niudiao.client.api.result.SignupSuccessResult;
import com.android.niudiao.client.api.result.SupportResult;
import com.android.niudiao.client.api.result.TopicDetailResult;
import com.android.niudiao.client.api.result.VideoDetailResult;
import com.android.niudiao.client.api.result.WeChatPayResult;
import com.android.niudiao.client.api.service.ApiService;
import com.android.niudiao.client.bean.Comment;
import com.android.niudiao.client.bean.HiddenBean;
import com.android.niudiao.client.bean.MatchesmarkBean;
import com.android.niudiao.client.bean.SearchDelHistory;
import com.android.niudiao.client.bean.SearchHistory;
import com.android.niudiao.client.bean.SearchListBean;
import com.android.niudiao.client.bean.SearchNewsBean;
import com.android.niudiao.client.bean.SearchUserBean;
import com.android.niudiao.client.bean.TopicMatchesBean;
import com.android.niudiao.client.util.GlobalConstants;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class Api extends BaseApi<ApiService> {
    /**
     * Created on the first getInstance call and cleared by reset, after which the next getInstance
     * builds a fresh Api.
     */
    private static Api INSTANCE = null;

    private Api() {
        // GlobalConstants.API is read once here, so a changed base address only takes effect after
        // reset and a new getInstance call.
        super(GlobalConstants.API, ApiService.class);
    }

    public static Api getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Api();
        }
        return INSTANCE;
    }

    /**
     * Clears only the static field; any caller still holding the old Api keeps using the old
     * apiService.
     */
    public void reset() {
        INSTANCE = null;
    }

    /**
     * 获取搜索筛选关键词
     *
     * @return
     */
    public Observable<InitResult> init() {
        return apiService.init();
    }

    /**
     * The time string is forwarded untouched; no formatting or validation happens here.
     */
    public Observable<KeyWordResult> keywords(String time) {
        return apiService.keywords(time);
    }
    /**
     * 发送短信验证码
     *
     * @param number
     * @param type
     * @return
     */
    public Observable<Result> sendMsg(String number, String type) {
        // Number and type go straight to the service; this layer does not check whether the phone
        // number is valid.
        return apiService.sendMsg(number, type);
    }

    /**
     * 登录
     *
     * @param map
     * @return
     */
    public Observable<LoginResult> login(Map map) {
        // The caller builds the map of login fields; it is passed through without copying or
        // checks.
        return apiService.login(map);
    }

    /**
     * 注册
     *
     * @param map
     * @return
     */
    public Observable<LoginResult> update(Map map) {
        return apiService.update(map);
    }

    /**
     * QQ 微信 微博绑定
     *
     * @param map
     * @return
     */
    public Observable<LoginResult> bindOtherAccount(Map map) {
        // Uses the same pass-through map pattern and LoginResult type as login, update and
        // bindPhone.
        return apiService.bindOtherAccount(map);
    }

    /**
     * 三方登录绑定手机
     *
     * @param map
     * @return
     */
    public Observable<LoginResult> bindPhone(Map map) {
        return apiService.bindPhone(map);
    }

    /**
     * 验证用户名可用性
     *
     * @param username
     * @return
     */
    public Observable<Result> checkuser(String username) {
        return apiService.checkuser(username);
    }

    /**
     * 验证手机验证码
     *
     * @param map
     * @return
     */
    public Observable<Result> verify(Map map) {
        return apiService.verify(map);
    }

    /**
     * 首次登录设置用户信息
     *
     * @return
     */
    public Observable<LoginResult> profile() {
        return apiService.profile();
    }

    /**
     * 首页所有数据
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> homeAll(String page, String size) {
        // homeAll and homeList take the same page and size strings but call different endpoints.
        return apiService.homeAll(page, size);
    }

    /**
     * 首页滚动数据
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> homeList(String page, String size) {
        return apiService.homeList(page, size);
    }

    /**
     * 视频列表
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> videoList(String page, String size, String classid) {
        // classid comes last here, while goodsData and goodsNewData take it first.
        return apiService.videoList(page, size, classid);
    }

    /**
     * 新闻资讯
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> newsList(String page, String size, String classid) {
        return apiService.newsList(page, size, classid);
    }

    /**
     * 举报
     *
     * @param uid       评论用户的ID
     * @param title     举报的标题
     * @param type      举报类型(1:举报的是评论,2:举报的是帖子数据)
     * @param articleid 文章id即被举报的文章id
     * @param mtype     举报模块的类型（1：资讯，2：钓场，3：赛事，4：视频）
     * @return
     */

    public Observable<Result> report(String uid, String title, String type, String articleid, String mtype) {
        // Keys must match the service's expected field names; null values go into the HashMap
        // as-is. For example, reporting a comment in a news article uses type "1" and mtype "1".
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("title", title);
        map.put("type", type);
        map.put("articleid", articleid);
        map.put("mtype", mtype);
        return apiService.report(map);
    }

    /**
     * 话题列表
     *
     * @param page
     * @param size
     * @return
     */
    @Deprecated
    public Observable<DataResult> topicList(String page, String size) {
        // Deprecated; topicNewList takes the same page and size arguments.
        return apiService.topicList(page, size);
    }

    /**
     * 话题列表(下拉加载)
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> topicNewList(String page, String size) {
        return apiService.topicNewList(page, size);
    }

    /**
     * 话题删除(下拉加载)
     *
     * @param id
     * @return
     */
    public Observable<Result> topicNewDel(String id) {
        // Deletion only needs the topic id; the response is a plain Result.
        return apiService.topicNewDel(id);
    }

    /**
     * 钓场列表
     *
     * @param provinceid
     * @param lng
     * @param lat
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> fishareaList(String provinceid, String lng, String lat, String page, String size) {
        // All five arguments are strings in the order provinceid, lng, lat, page, size, so
        // swapping lng and lat would still compile.
        return apiService.fishareaList(provinceid, lng, lat, page, size);
    }

    /**
     * 赛事列表
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> matchesList(String page, String size) {
        return apiService.matchesList(page, size);
    }

    /**
     * 商品列表
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> goodsList(String page, String size) {
        return apiService.goodsList(page, size);
    }

    /**
     * 商品列表（改）
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> goodsNewList(String page, String size) {
        return apiService.goodsNewList(page, size);
    }

    /**
     * 品牌详情
     *
     * @return
     */
    public Observable<BrandDetailResult> goodsBrandDeital(String brandId) {
        // The method name is spelled as it is on the service interface.
        return apiService.goodsBrandDeital(brandId);
    }

    /**
     * 商品品牌
     *
     * @return
     */
    public Observable<BrandResult> goodsBrands() {
        return apiService.goodsBrands();
    }

    /**
     * 发现列表
     *
     * @param classid
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> goodsData(String classid, String page, String size) {
        return apiService.goodsData(classid, page, size);
    }

    /**
     * 发现列表（改）
     *
     * @param classid
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> goodsNewData(String classid, String page, String size) {
        return apiService.goodsNewData(classid, page, size);
    }

    /**
     * 上传话题
     *
     * @param map
     * @return
     */
    @Deprecated
    public Observable<Result> createTopic(Map map) {
        // Deprecated; createNewTopic and createNewTopic2 take the same map form.
        return apiService.createTopic(map);
    }

    /**
     * 上传话题(改)
     *
     * @param map
     * @return
     */
    public Observable<Result> createNewTopic(Map map) {
        return apiService.createNewTopic(map);
    }

    /**
     * 上传话题(改2)
     *
     * @param mid
     * @return
     */
    public Observable<Result> createNewTopic2(Map map, String mid) {
        // The match id travels beside the caller's map rather than inside it.
        return apiService.createNewTopic2(map, mid);
    }


    /**
     * 上传话题选赛事
     *
     * @param mid
     * @return
     */
    public Observable<TopicMatchesBean> topicMatches(String mid) {
        // Returns a TopicMatchesBean directly instead of a Result subclass.
        return apiService.topicMatches(mid);
    }

    /**
     * 上传钓场
     *
     * @param map
     * @return
     */
    public Observable<Result> fishareaCreate(Map map) {
        return apiService.fishareaCreate(map);
    }

    /**
     * 话题详情
     *
     * @param id
     * @return
     */
    @Deprecated
    public Observable<TopicDetailResult> topicItem(String id) {
        // Deprecated; topicNewItem takes the same id.
        return apiService.topicItem(id);
    }

    /**
     * 话题详情（3）
     *
     * @param id
     * @return
     */
    public Observable<TopicDetailResult> topicNewItem(String id) {
        return apiService.topicNewItem(id);
    }

    /**
     * 评论列表
     *
     * @param id
     * @param page
     * @param size
     * @return
     */

    public Observable<CommonCommentResult> commentList(String id, String page, String size, String type) {
        // type is the fourth argument and tells the service which kind of item the comments belong
        // to.
        return apiService.commentList(id, page, size, type);
    }

    /**
     * 点赞、取消点赞
     *
     * @param id
     * @param optype     点赞，1.增加赞，0.减少赞
     * @param type
     * @return
     */
    public Observable<Result> support(String id, String optype, String type) {
        // Per the parameter doc, optype "1" adds a like and "0" removes it; collect and follow use
        // the same on/off convention.
        return apiService.support(id, optype, type);
    }

    /**
     * 收藏取消收藏
     *
     * @param id
     * @param optype     收藏，1.增加赞，0.减少赞,取消收藏
     * @param type
     * @return
     */
    public Observable<Result> collect(String id, String optype, String type) {
        return apiService.collect(id, optype, type);
    }

    /**
     * 关注，取消关注
     *
     * @param follow_id
     * @param optype    关注，1.关注，0.取消关注
     * @return
     */
    public Observable<Result> follow(String follow_id, String optype) {
        return apiService.follow(follow_id, optype);
    }

    /**
     * 话题分享
     *
     * @return
     */
    public Observable<Result> share() {
        return apiService.share();
    }

    /**
     * 话题分享(量)
     *
     * @return
     */
    public Observable<Result> sharetopic(String id, int type) {
        // Unlike most methods here, type is an int; unsharetopic below takes the same pair.
        return apiService.sharetopic(id, type);
    }

  //分享回调
public Observable<Result>unsharetopic(String id, int type) {
    return apiService.unsharetopic(id, type);
}
    /**
     * 帖子评论
     *
     * @param id      评论信息的id
     * @param repid   评论的用户id
     * @param content 评论内容
     * @param type
     * @return
     */

    public Observable<Comment> comment(String id, String repid, String content, String type) {
        // Returns a Comment rather than a Result wrapper; delComment does the same.
        return apiService.comment(id, repid, content, type);
    }

    /**
     * 删除评论
     *
     * @param cmtid  被删除的评论id
     * @param optype
     * @return
     */
    public Observable<Comment> delComment(String cmtid, String optype) {
        return apiService.delComment(cmtid, optype);
    }

    /**
     * 帖子点赞列表
     *
     * @param id
     * @return
     */
    public Observable<SupportResult> topicSupportList(String id) {
        return apiService.topicSupportList(id);
    }

    /**
     * 关注列表
     *
     * @return
     */
    public Observable<FollowsResult> myFollows() {
        return apiService.myFollows();
    }

    /**
     * 我的粉丝
     *
     * @return
     */
    public Observable<FollowsResult> myFans() {
        return apiService.myFans();
    }

    /**
     * 视频详情
     *
     * @param id
     * @return
     */
    public Observable<VideoDetailResult> videoItem(String id) {
        return apiService.videoItem(id);
    }

    /**
     * 我的话题
     *
     * @param userid
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> myTopicList(String userid, String page, String size) {
        // myTopicList and myMatchesList share the argument order userid, page, size.
        return apiService.myTopicList(userid, page, size);
    }

    /**
     * 我的赛事
     *
     * @param userid
     * @param page
     * @param size
     * @return
     */
    public Observable<DataResult> myMatchesList(String userid, String page, String size) {
        return apiService.myMatchesList(userid, page, size);
    }

    /**
     * 我的评论
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<CommentResult> myCommentList(String page, String size) {
        return apiService.myCommentList(page, size);
    }

    /**
     * 我的收藏
     */
    public Observable<DataResult> myCollectList(String type, String page, String size) {
        // The collection type comes first, before the paging strings.
        return apiService.myCollectList(type, page, size);
    }

    /**
     * 我的荣誉
     *
     * @return
     */
    public Observable<HonourResult> myhonour() {
        return apiService.myhonour();
    }

    /**
     * 我的积分历史
     *
     * @param page
     * @param size
     * @return
     */
    public Observable<HistoryScoresResult> myscores(String page, String size) {
        return apiService.myscores(page, size);
    }

    /**
     * 我的积分
     *
     * @return
     */
    public Observable<HScoresResult> myscore(String page, String size) {
        // Takes the same paging arguments as myscores but resolves to HScoresResult instead of
        // HistoryScoresResult.
        return apiService.myscore(page, size);
    }

    /**
     * 我的消息列表
     *
     * @return
     */
    public Observable<MessageBeanResult> mymessages(String page, String size) {
        // This and the four message-list methods below share page and size arguments and the
        // MessageBeanResult type, and differ only in which service endpoint they hit.
        return apiService.mymessages(page, size);
    }

    /**
     * 我的消息列表 (关注了你的)
     *
     * @return
     */
    public Observable<MessageBeanResult> myoppositive(String page, String size) {
        return apiService.myoppositive(page, size);
    }

    /**
     * 我的消息列表 (评论了我的)
     *
     * @return
     */
    public Observable<MessageBeanResult> mycommentby(String page, String size) {
        return apiService.mycommentby(page, size);
    }

    /**
     * 我的消息列表 (回复了我的)
     *
     * @return
     */


    public Observable<MessageBeanResult> mycomments(String page, String size) {
        return apiService.mycomments(page, size);
    }

    /**
     * 我的消息列表 (点赞了我的)
     *
     * @return
     */

    public Observable<MessageBeanResult> mysupport(String page, String size) {
        return apiService.mysupport(page, size);
    }

    /**
     * 获取微信支付信息
     */
    public Observable<WeChatPayResult> getWxOrder(String type, String goodstype, String goodsid, String name, String moblie) {
        // getWxOrder and getAliOrder take the same five arguments and differ only in result type;
        // the moblie spelling matches the service.
        return apiService.getWxOrder(type, goodstype, goodsid, name, moblie);
    }

    /**
     * 获取支付宝支付信息
     */
    public Observable<AliPayResult> getAliOrder(String type, String goodstype, String goodsid, String name, String moblie) {
        return apiService.getAliOrder(type, goodstype, goodsid, name, moblie);
    }

    /**
     * 获取微信支付信息
     */
    public Observable<WeChatPayResult> getWxOrderEnRoll(String type, String goodstype, String goodsid, String name, String moblie, String club, String userno, String persons, String idcard) {
        // The enrollment variants add club, userno, persons and idcard after the five order
        // arguments.
        return apiService.getWxOrderEnRoll(type, goodstype, goodsid, name, moblie, club, userno, persons, idcard);
    }

    /**
     * 获取支付宝支付信息
     */
    public Observable<AliPayResult> getAliOrderEnRoll(String type, String goodstype, String goodsid, String name, String moblie, String club, String userno, String persons, String idcard) {
        return apiService.getAliOrderEnRoll(type, goodstype, goodsid, name, moblie, club, userno, persons, idcard);
    }


    /**
     * 获取省
     */
    public Observable<ProvinceResult> province() {
        // province and service take no arguments.
        return apiService.province();
    }

    /**
     * 获取客服
     */
    public Observable<ServiceResult> service() {
        return apiService.service();
    }

    /**
     * status  获取签到
     */
    public Observable<SigninResult> getStatus(String sign) {
        // The public name differs from the service method it calls, user_sign.
        return apiService.user_sign(sign);
    }

    /**
     * 填写运动员资料(单人赛事报名参数)
     */
    public Observable<EnrollinfoResult> SingleEnrollinfo(String goodstype, String goodsid, String name, String sex, String address, String mobile, String idcard, String urgent, String userno) {
        // Nine adjacent string arguments are forwarded in the same order, so their order must
        // match the service signature exactly.
        return apiService.postSingleEnrollinfo(goodstype, goodsid, name, sex, address, mobile, idcard, urgent, userno);
    }

    /**
     * 填写运动员资料(多人赛事报名接口)
     */
    public Observable<EnrollinfoResult> PostEnrollinfo(String goodstype, String goodsid, String club, String name, String sex, String address, String mobile, String idcard, String urgent, String userno, String persons) {
        // The multi-person form inserts club after goodsid and appends persons at the end, unlike
        // the single-person call.
        return apiService.postManyEnrollinfo(goodstype, goodsid, club, name, sex, address, mobile, idcard, urgent, userno, persons);
    }

    /**
     * 赛事支付-微信支付
     */
    public Observable<MathesWXPayResult> Matche_WXPay(String payway, String goodstype, String orderid, String goodsid) {
        // WeChat payment goes to MatchesPay and Alipay to MatchesPay2, with identical arguments
        // but different result types.
        return apiService.MatchesPay(payway, goodstype, orderid, goodsid);
    }

    /**
     * 赛事支付-支付宝支付
     */
    public Observable<MathesZFBPayResult> Matche_ZFBPay(String payway, String goodstype, String orderid, String goodsid) {
        return apiService.MatchesPay2(payway, goodstype, orderid, goodsid);
    }

    /**
     * 报名成功分享
     */
    public Observable<SignupSuccessResult> SignupSuccess(String goodsid, String isshare) {
        // isshare is forwarded as a string flag beside the goods id.
        return apiService.sign_Success(goodsid, isshare);
    }
    /**
     * 赛事报名数字上方的添加招募信息
     */
    public Observable<MatchesmarkBean> getmark(String mid) {
        // The public name getmark maps to the service's mark.
        return apiService.mark(mid);
    }

    /**
     * 添加赛事隐藏
     */
    public Observable<HiddenBean> hidden(String id) {
        return apiService.hidden(id);
    }

    /**
     * 条件筛选Topic
     */
    public Observable<SearchNewsBean> topicNewList2(String page, String size) {
        return apiService.topicNewList2(page, size);
    }
    /**
     * 搜索筛选用户
     */
    public Observable<SearchUserBean> getUser() {
        // The service method is named User; no arguments are sent.
        return apiService.User();
    }

    /**
     * 搜索列表
     */
    public Observable<SearchListBean> SearchList(String keyword, String index, String page) {
        return apiService.SearchList(keyword, index, page);
    }

    /**
     * 搜索条件筛选
     */
    public Observable<DataResult2> SearchList3(String keyword, String index, String page) {
        // Despite the name, this calls topicNewList3 and yields DataResult2, not the
        // SearchListBean that SearchList returns.
        return apiService.topicNewList3(keyword, index, page);
    }

    /**
     * 获取历史记录
     */
    public Observable<SearchHistory> history() {
        return apiService.history();
    }

    /**
     * 删除历史记录
     */
    public Observable<SearchDelHistory> delHistory() {
        // Takes no key, so it has no way to pick a single history entry to delete.
        return apiService.delHistory();
    }

}
