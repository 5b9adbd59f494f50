/*
 * Retrofit endpoint table for the app's server: each method is a POST to a path relative to
 * whatever base URL the Retrofit instance was built with, and its annotations decide how arguments
 * travel. @FormUrlEncoded methods put @Field and @FieldMap values in a form body, while the
 * methods that take @Query put values in the URL and send an empty body. Every call returns an
 * RxJava Observable whose item is the parsed reply. Several paths are declared more than once with
 * different fields or reply types, so the method chosen decides what is sent and how the same
 * reply is parsed.
 */
package com.android.niudiao.client.api.service;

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
import com.android.niudiao.client.bean.Comment;
import com.android.niudiao.client.bean.HiddenBean;
import com.android.niudiao.client.bean.MatchesmarkBean;
import com.android.niudiao.client.bean.SearchDelHistory;
import com.android.niudiao.client.bean.SearchHistory;
import com.android.niudiao.client.bean.SearchListBean;
import com.android.niudiao.client.bean.SearchNewsBean;
import com.android.niudiao.client.bean.SearchUserBean;
import com.android.niudiao.client.bean.TopicMatchesBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Sends every entry of params as a form field; Retrofit rejects a null map or a null value
     * inside it with IllegalArgumentException, so leave null entries out of the map.
     */
    @FormUrlEncoded
    @POST("public/login")
    Observable<LoginResult> login(@FieldMap Map<String, String> params);

    /**
     * Replies in the same LoginResult shape as login, so the user field is read the same way.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<LoginResult> update(@FieldMap Map<String, String> params);

    /**
     * collect, support and trample share one field set (id, optype, type), and all three reply
     * with only the bare status envelope.
     */
    @FormUrlEncoded
    @POST("public/collect")
    Observable<Result> collect(@Field("id") String id, @Field("optype") String optype, @Field("type") String type);

    @FormUrlEncoded
    @POST("public/support")
    Observable<Result> support(@Field("id") String id, @Field("optype") String optype, @Field("type") String type);

    @FormUrlEncoded
    @POST("public/trample")
    Observable<Result> trample(@Field("id") String id, @Field("optype") String optype, @Field("type") String type);

    @FormUrlEncoded
    @POST("public/comment")
    Observable<Comment> comment(@Field("id") String id, @Field("repid") String repid, @Field("content") String content, @Field("type") String type);

    /**
     * Same path as comment but sends cmtid and optype instead, so the two requests differ only in
     * their field set.
     */
    @FormUrlEncoded
    @POST("public/comment")
    Observable<Comment> delComment(@Field("cmtid") String cmtid, @Field("optype") String optype);

    @FormUrlEncoded
    @POST("user/verify")
    Observable<Result> verify(@FieldMap Map<String, String> params);

    /**
     * Paging values are strings sent verbatim: page "2" and size "20" become page=2&size=20 in the
     * body.
     */
    @FormUrlEncoded
    @POST("public/commentlist")
    Observable<CommonCommentResult> commentList(@Field("id") String id, @Field("page") String page, @Field("size") String size, @Field("type") String type);

    @FormUrlEncoded
    @POST("public/sendsms")
    Observable<Result> sendMsg(@Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("public/report")
    Observable<Result> report(@FieldMap Map<String, String> params);

    /**
     * lng and lat go out as strings, so their precision and format are whatever the caller
     * produced.
     */
    @FormUrlEncoded
    @POST("fisharea/list")
    Observable<DataResult> fishareaList(@Field("provinceid") String provinceid, @Field("lng") String lng, @Field("lat") String lat, @Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("public/follow")
    Observable<Result> follow(@Field("follow_id") String follow_id, @Field("optype") String optype);

    /**
     * The argument is sent under the field name username, whatever the parameter is called.
     */
    @FormUrlEncoded
    @POST("user/checkuser")
    Observable<Result> checkuser(@Field("username") String mobile);

    @FormUrlEncoded
    @POST("fisharea/create")
    Observable<Result> fishareaCreate(@FieldMap Map<String, String> params);

    /**
     * Deprecated; createNewTopic and createNewTopic2 post the same kind of params map to
     * topic_new/create.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("topic/create")
    Observable<Result> createTopic(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("topic_new/create")
    Observable<Result> createNewTopic(@FieldMap Map<String, String> params);

    /**
     * Not form encoded: the argument travels as the mid query parameter in the URL and the body is
     * empty.
     */
    @POST("matches/mark")
    Observable<MatchesmarkBean> mark(@Query("mid") String accessToken);

    /**
     * Wire names come from the annotations: the first argument is sent as keyword, the second as
     * index and the third as page, so pass them in that order regardless of the parameter names.
     */
    @FormUrlEncoded
    @POST("search/list")
    Observable<SearchListBean> SearchList(@Field("keyword") String Sid, @Field("index") String page, @Field("page") String Aid);

    /**
     * history and delHistory take no arguments and post an empty body.
     */
    @POST("search/history")
    Observable<SearchHistory> history();

    @POST("search/del")
    Observable<SearchDelHistory> delHistory();

    /**
     * Like mark, the id goes in the query string, not a form body.
     */
    @POST("topic_new/hidden")
    Observable<HiddenBean> hidden(@Query("id") String id);

    /**
     * Same path as myFollows, but the reply is parsed as SearchUserBean instead of FollowsResult.
     */
    @POST("user/myfollows")
    Observable<SearchUserBean> User();

    /**
     * Both bind calls reply with LoginResult, so a user record comes back in the same shape as
     * login.
     */
    @FormUrlEncoded
    @POST("user/bindotheraccount")
    Observable<LoginResult> bindOtherAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/bindphone")
    Observable<LoginResult> bindPhone(@FieldMap Map<String, String> params);

    /**
     * Many list endpoints from here on share DataResult; page and size are always the two paging
     * strings, in that order.
     */
    @FormUrlEncoded
    @POST("matches/list")
    Observable<DataResult> matchesList(@Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("home/list")
    Observable<DataResult> homeList(@Field("page") String page, @Field("size") String size);

    /**
     * No arguments; replies with province and city lists.
     */
    @POST("public/province")
    Observable<ProvinceResult> province();

    @POST("public/service")
    Observable<ServiceResult> service();

    /**
     * classid is the third argument here and in videoList but the first in goodsData and
     * goodsNewData, so argument order differs between these calls.
     */
    @FormUrlEncoded
    @POST("home/news_list")
    Observable<DataResult> newsList(@Field("page") String page, @Field("size") String size, @Field("classid") String classid);

    @FormUrlEncoded
    @POST("video/list")
    Observable<DataResult> videoList(@Field("page") String page, @Field("size") String size, @Field("classid") String classid);

    @FormUrlEncoded
    @POST("home/all")
    Observable<DataResult> homeAll(@Field("page") String page, @Field("size") String size);

    @POST("goods_new/brand")
    Observable<BrandResult> goodsBrands();

    /**
     * Sends brandid alone and parses into BrandDetailResult, whose list key holds the brands.
     */
    @FormUrlEncoded
    @POST("goods_new/branddata")
    Observable<BrandDetailResult> goodsBrandDeital(@Field("brandid") String brandid);

    @FormUrlEncoded
    @POST("goods/list")
    Observable<DataResult> goodsList(@Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("goods/data")
    Observable<DataResult> goodsData(@Field("classid") String classid, @Field("page") String page, @Field("size") String size);

    /**
     * The goods and goods_new endpoints take identical arguments and both parse into DataResult;
     * only the path differs.
     */
    @FormUrlEncoded
    @POST("goods_new/list")
    Observable<DataResult> goodsNewList(@Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("goods_new/data")
    Observable<DataResult> goodsNewData(@Field("classid") String classid, @Field("page") String page, @Field("size") String size);

    /**
     * Deprecated; topicNewList posts the same page and size to topic_new/list.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("topic/list")
    Observable<DataResult> topicList(@Field("page") String page, @Field("size") String size);

    /**
     * Same path and fields as topicNewList2; this one parses the reply as DataResult, that one as
     * SearchNewsBean.
     */
    @FormUrlEncoded
    @POST("topic_new/list")
    Observable<DataResult> topicNewList(@Field("page") String page, @Field("size") String size);

    /**
     * Same search path and fields as SearchList, parsed as DataResult2.
     */
    @FormUrlEncoded
    @POST("search/list")
    Observable<DataResult2> topicNewList3(@Field("keyword") String keyword, @Field("index") String index, @Field("page") String page);

    @FormUrlEncoded
    @POST("topic_new/list")
    Observable<SearchNewsBean> topicNewList2(@Field("page") String page, @Field("size") String size);

    /**
     * Deprecated; topicNewItem posts the same id field to topic_new/item and parses into the same
     * TopicDetailResult.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("topic/item")
    Observable<TopicDetailResult> topicItem(@Field("id") String id);

    @FormUrlEncoded
    @POST("topic_new/item")
    Observable<TopicDetailResult> topicNewItem(@Field("id") String id);

    @FormUrlEncoded
    @POST("topic_new/supportlist")
    Observable<SupportResult> topicSupportList(@Field("id") String id);

    /**
     * Replies with the item plus previous, recommends and comments lists in VideoDetailResult.
     */
    @FormUrlEncoded
    @POST("video/item")
    Observable<VideoDetailResult> videoItem(@Field("id") String id);

    /**
     * Path user/mycomment, not the user/mycomments used by mycomments; the two parse into
     * different types.
     */
    @FormUrlEncoded
    @POST("user/mycomment")
    Observable<CommentResult> myCommentList(@Field("page") String page, @Field("size") String size);


    /**
     * type is the first field, placed before the paging pair.
     */
    @FormUrlEncoded
    @POST("user/mycollect")
    Observable<DataResult> myCollectList(@Field("type") String type, @Field("page") String page, @Field("size") String size);

    /**
     * userid leads the field list here and in myTopicList, ahead of page and size.
     */
    @FormUrlEncoded
    @POST("user/mymatches")
    Observable<DataResult> myMatchesList(@Field("userid") String userid, @Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("user/mytopicnew")
    Observable<DataResult> myTopicList(@Field("userid") String userid, @Field("page") String page, @Field("size") String size);

    /**
     * No arguments; shares FollowsResult with myFollows.
     */
    @POST("user/myfans")
    Observable<FollowsResult> myFans();

    @POST("user/myfollows")
    Observable<FollowsResult> myFollows();


    /**
     * Not form encoded: sign travels as a query parameter and the reply parses as SigninResult.
     */
    @POST("user/sign")
    Observable<SigninResult> user_sign(@Query("sign") String sign);

    /**
     * This call, mycomments, mysupport, mycommentby and mymessages all page with page and size
     * strings and parse into MessageBeanResult, whose list stays empty when absent.
     */
    @FormUrlEncoded
    @POST("user/myoppositive")
    Observable<MessageBeanResult> myoppositive(@Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("user/mycomments")
    Observable<MessageBeanResult> mycomments(@Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("user/mysupport")
    Observable<MessageBeanResult> mysupport(@Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("user/mycommentby")
    Observable<MessageBeanResult> mycommentby(@Field("page") String page, @Field("size") String size);

    @POST("user/myhonour")
    Observable<HonourResult> myhonour();

    /**
     * Sends the id under topicid, unlike most calls here, which use id.
     */
    @FormUrlEncoded
    @POST("topic_new/del")
    Observable<Result> topicNewDel(@Field("topicid") String topicid);

    /**
     * myscore and myscores differ by one letter: myscore returns a flat HScoresResult list,
     * myscores a grouped HistoryScoresResult; the first argument is sent as page whatever it is
     * named.
     */
    @FormUrlEncoded
    @POST("user/myscore")
    Observable<HScoresResult> myscore(@Field("page") String Apage, @Field("size") String size);

    @FormUrlEncoded
    @POST("user/myscores")
    Observable<HistoryScoresResult> myscores(@Field("page") String Apage, @Field("size") String size);

    @FormUrlEncoded
    @POST("user/mymessages")
    Observable<MessageBeanResult> mymessages(@Field("page") String page, @Field("size") String size);

    /**
     * No arguments; same LoginResult shape as login.
     */
    @POST("user/profile")
    Observable<LoginResult> profile();

    /**
     * No arguments; the reply carries startup settings in InitResult.
     */
    @POST("public/init")
    Observable<InitResult> init();

    @POST("public/share")
    Observable<Result> share();

    /**
     * Same path as createNewTopic plus a separate mid field; if params also holds a mid key, both
     * values are encoded into the body, so leave mid out of the map.
     */
    @FormUrlEncoded
    @POST("topic_new/create")
    Observable<Result> createNewTopic2(@FieldMap Map<String, String> params, @Field("mid") String mid);

    /**
     * getAliOrder and getWxOrder post identical fields to pay/order and differ only in reply type:
     * AliPayResult reads data as a string, WeChatPayResult as an object, so pick the method whose
     * data shape matches the reply.
     */
    @FormUrlEncoded
    @POST("pay/order")
    Observable<AliPayResult> getAliOrder(@Field("payway") String payway, @Field("goodstype") String goodstype, @Field("goodsid") String goodsid, @Field("name") String name, @Field("mobile") String mobile);

    /**
     * Enrollment variant: adds club, userno, persons and idcard after the five order fields;
     * getWxOrderEnRoll mirrors it with the WeChat reply type.
     */
    @FormUrlEncoded
    @POST("pay/orderenroll")
    Observable<AliPayResult> getAliOrderEnRoll(@Field("payway") String payway, @Field("goodstype") String goodstype, @Field("goodsid") String goodsid, @Field("name") String name, @Field("mobile") String mobile, @Field("club") String club
            , @Field("userno") String userno, @Field("persons") String persons, @Field("idcard") String idcard);

    @FormUrlEncoded
    @POST("pay/order")
    Observable<WeChatPayResult> getWxOrder(@Field("payway") String payway, @Field("goodstype") String goodstype, @Field("goodsid") String goodsid, @Field("name") String name, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("pay/orderenroll")
    Observable<WeChatPayResult> getWxOrderEnRoll(@Field("payway") String payway, @Field("goodstype") String goodstype, @Field("goodsid") String goodsid, @Field("name") String name, @Field("mobile") String mobile, @Field("club") String club
            , @Field("userno") String userno, @Field("persons") String persons, @Field("idcard") String idcard);

    /**
     * The request takes filetime as a string, while KeyWordResult returns it as a long.
     */
    @FormUrlEncoded
    @POST("public/keywords")
    Observable<KeyWordResult> keywords(@Field("filetime") String filetime);

    /**
     * No form body: all nine values go in the URL query string, encoded by Retrofit, and null
     * arguments are dropped. The second argument is sent as goodsid whatever it is named.
     */
    @POST("pay/enrollinfo")
    Observable<EnrollinfoResult> postSingleEnrollinfo(@Query("goodstype") String type, @Query("goodsid") String yunying, @Query("name") String name, @Query("sex") String sex, @Query("address") String address, @Query("mobile") String mobile, @Query("idcard") String idcard, @Query("urgent") String urgent, @Query("userno") String userno);

    /**
     * Group variant of postSingleEnrollinfo: the third argument is sent as club whatever it is
     * named, and persons comes last.
     */
    @POST("pay/enrollinfo")
    Observable<EnrollinfoResult> postManyEnrollinfo(@Query("goodstype") String type, @Query("goodsid") String yunying, @Query("club") String csports, @Query("name") String name, @Query("sex") String sex, @Query("address") String address, @Query("mobile") String mobile, @Query("idcard") String idcard, @Query("urgent") String urgent
            , @Query("userno") String userno, @Query("persons") String persons);

    /**
     * goodsid and isshare go as query parameters, not form fields.
     */
    @POST("matches/success")
    Observable<SignupSuccessResult> sign_Success(@Query("goodsid") String id, @Query("isshare") String isShare);

    /**
     * MatchesPay and MatchesPay2 send the same query to pay/topay and differ only in reply type,
     * MathesWXPayResult versus MathesZFBPayResult.
     */
    @POST("pay/topay")
    Observable<MathesWXPayResult> MatchesPay(@Query("payway") String payway, @Query("goodstype") String goodstype, @Query("orderid") String orderid, @Query("goodsid") String goodsid);


    @POST("pay/topay")
    Observable<MathesZFBPayResult> MatchesPay2(@Query("payway") String payway, @Query("goodstype") String goodstype, @Query("orderid") String orderid, @Query("goodsid") String goodsid);

    /**
     * Sends the id as the mid form field, unlike mark, which puts mid in the query.
     */
    @FormUrlEncoded
    @POST("matches/topic_matches")
    Observable<TopicMatchesBean> topicMatches(@Field("mid") String id);

    /**
     * type is an int; Retrofit sends its string form, so 1 becomes type=1.
     */
    @FormUrlEncoded
    @POST("public/sharetopic")
    Observable<Result> sharetopic(@Field("id") String id,@Field("type") int type);

    /**
     * Mirror of sharetopic with the same two fields.
     */
    @FormUrlEncoded
    @POST("public/unsharetopic")
    Observable<Result> unsharetopic(@Field("id") String id,@Field("type") int type);

}
