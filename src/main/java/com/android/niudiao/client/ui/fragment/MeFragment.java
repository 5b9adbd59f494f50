/*
 * Drives the personal page. It shows either the logged-in user's profile (name, avatar, city,
 * gender, title badge, VIP state and topic, follow and fan counts) or a logged-out placeholder,
 * and turns taps on its rows into screen launches. User data lives in static fields on
 * GlobalConstants: a profile request refreshes those fields, then initData repaints every view
 * from them. EventBus events for login, logout and user updates trigger the same repaint, and push
 * events refresh the red dot. Sign-in state is a server query whose result is kept only in the
 * text of tv_sign_in, which Signin later reads to decide whether to send a sign-in request. Views
 * are bound in onCreateView before onActivityCreated uses them, and EventBus is unregistered
 * before the views are unbound.
 */
package com.android.niudiao.client.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.api.result.SigninResult;
import com.android.niudiao.client.event.LoginEvent;
import com.android.niudiao.client.event.LogoutEvent;
import com.android.niudiao.client.event.PushEvent;
import com.android.niudiao.client.event.UpdateUserEvent;
import com.android.niudiao.client.event.UserInfoUpdateEvent;
import com.android.niudiao.client.ui.activity.AboutActivity;
import com.android.niudiao.client.ui.activity.DraftNewListActivity;
import com.android.niudiao.client.ui.activity.FansListActivity;
import com.android.niudiao.client.ui.activity.FollowListActivity;
import com.android.niudiao.client.ui.activity.JHTitleActivity;
import com.android.niudiao.client.ui.activity.MyCollectionActivity;
import com.android.niudiao.client.ui.activity.MyCommentListActivity;
import com.android.niudiao.client.ui.activity.MyMatchesListActivity;
import com.android.niudiao.client.ui.activity.MyMessageActivity;
import com.android.niudiao.client.ui.activity.PerfectInfoActivity;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.ui.activity.UnionMembersActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.view.BadgeCircleImageView;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import retrofit2.adapter.Subscriber;

public class MeFragment extends BaseFragment {
    public boolean flag = false;
    @Bind(R.id.title_tab)
    TextView titleTab;
    @Bind(R.id.tv_personal_data)
    TextView tv_personal_data;//个人资料
    @Bind(R.id.icon)
    BadgeCircleImageView icon;//用户头像
    @Bind(R.id.name)
    TextView name;//用户名
    @Bind(R.id.city)
    TextView city;//城市
    @Bind(R.id.gender)
    ImageView gender;//性别
    @Bind(R.id.user_layout)
    RelativeLayout userLayout;//用户
    @Bind(R.id.un_login)
    TextView unLogin;
    @Bind(R.id.head_layout)
    RelativeLayout headLayout;//头部
    @Bind(R.id.apply)
    TextView apply;//申请会员
    @Bind(R.id.date)
    TextView date;//申请会员到期时间



    @Bind(R.id.icon_match)
    ImageView iconMatch;
    @Bind(R.id.tv_match)
    TextView tvMatch;
    @Bind(R.id.match_layout)
    LinearLayout matchLayout;//比赛
    @Bind(R.id.icon_points)
    ImageView iconPoints;
    @Bind(R.id.tv_points)
    TextView tvPoints;
    @Bind(R.id.points_layout)
    LinearLayout pointsLayout;//竞技积分
    @Bind(R.id.topic_layout)
    LinearLayout topicLayout;//话题
    @Bind(R.id.comment_layout)
    LinearLayout commentLayout;//评论
    @Bind(R.id.favor_layout)
    LinearLayout favorLayout;//我的收藏
    @Bind(R.id.follow_layout)
    LinearLayout followLayout;
    @Bind(R.id.draft_layout)
    LinearLayout draftLayout;//草稿箱
    @Bind(R.id.about_layout)
    LinearLayout aboutLayout;//关于牛钓
    @Bind(R.id.my_point_layout)
    LinearLayout myPointLayout;//我的积分
    @Bind(R.id.redPoint)
    View redPoint;//红点
    @Bind(R.id.topicCount)
    TextView topicCount;//话题数量
    @Bind(R.id.followCount)
    TextView followCount;//关注数量
    @Bind(R.id.fansCount)
    TextView fansCount;//粉丝数量
    @Bind(R.id.topic)
    View topic;
    @Bind(R.id.follow)
    View follow;

    @Bind(R.id.fans)
    View fans;
    @Bind(R.id.isVip)
    View isVip;
    //用户头衔
    @Bind(R.id.user_title)
    ImageView user_title;
    @Bind(R.id.mine_sign_in)
    LinearLayout sign_in;//签到
    @Bind(R.id.tv_sign_in)
    TextView tv_sign_in;//签到

    @Override
    protected int provideLayout() {
        return R.layout.fragment_me_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration comes first so the onEventMainThread handlers receive events posted while
        // the profile request below is still in flight.
        EventBus.getDefault().register(this);
        if (isNetworkConnected(MainApplication.getContext())) {
            setSignin();
        } else {
            ShowUtils.toast("请检查网络连接");
        }
        titleTab.setText("我的");
        flag = false;
        // For a logged-in user the views are painted only after the profile response has refreshed
        // GlobalConstants. If the request fails or returns a non-zero status, the error is
        // swallowed and initData is not called here, so the views keep their inflated state until
        // an event triggers a repaint.
        if (GlobalConstants.isLogin()){
            addDisposable(HttpHelper.getInstance().profile(
                    new Subscriber<LoginResult>(result -> {
                        if (result != null && result.status == 0 && result.user != null) {
                            GlobalConstants.initUser(result.user);
                            initData();
                        }
                    },throwable -> {})
            ));
        }else {
            // A logged-out user needs no request, so initData paints the placeholder state at
            // once.
            initData();
        }
    }
    //检查网络
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context and when there is no active network; otherwise it
        // returns NetworkInfo.isAvailable for the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Queries sign-in status with the argument "1" (Signin sends "2" to actually sign in) and
     * writes the result to tv_sign_in, the only place this state is kept.
     */
    private void setSignin() {
        Observable<SigninResult> status = Api.getInstance().getStatus("1");
        // The subscription is added to addDisposable and has an error consumer. A network
        // error therefore stays out of RxJava's global error handler, and a late result is
        // dropped once the fragment's disposables are cleared.
        addDisposable(status.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SigninResult>() {
                    @Override
                    public void accept(SigninResult signinResult) throws Exception {
                        // Only sign == 2 counts as signed in here; any other sign value, such as 0
                        // or 1, shows "未签到". A non-zero status shows the server's message instead
                        // and leaves the label unchanged.
                        if (signinResult.getStatus() == 0) {
                            int sign = signinResult.getSign();
                            if (sign == 2) {
                                tv_sign_in.setText("已签到");
                            } else {
                                tv_sign_in.setText("未签到");
                            }
                        } else {
                            Toast.makeText(getActivity(), signinResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, throwable -> {}));
    }

    /**
     * Runs after onActivityCreated on first display and again each time the fragment restarts, so
     * the sign-in label is queried again on every return to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isNetworkConnected(MainApplication.getContext())) {
            setSignin();
        } else {
            ShowUtils.toast("请检查网络连接");
        }
    }

    /**
     * Does the same profile fetch and repaint as onActivityCreated. For a logged-out user it does
     * nothing, so it never repaints the logged-out state.
     */
    public void loadProfileData() {
        if (GlobalConstants.isLogin()){
            HttpHelper.getInstance().profile(
                    new Subscriber<LoginResult>(result -> {
                        if (result != null && result.status == 0 && result.user != null) {
                            GlobalConstants.initUser(result.user);
                            initData();
                        }
                    },throwable -> {})
            );
        }
    }
    /**
     * Repaints every profile view from GlobalConstants and can be called repeatedly. Both branches
     * set the visibility of userLayout, unLogin, tv_personal_data, sign_in and isVip, so switching
     * between login states flips them all.
     */
    private void initData(){
        if (GlobalConstants.isLogin()){
            userLayout.setVisibility(View.VISIBLE);
            name.setText(GlobalConstants.userName);
            ImgLoader.getInstance().showIcon(GlobalConstants.userIcon,icon);

            // The VIP marker reads the user object's vipexpireday, while the apply/date block at
            // the end reads GlobalConstants.vipexpireday directly.
            if (GlobalConstants.getUser().vipexpireday>0){
                isVip.setVisibility(View.VISIBLE);
            }else {
                isVip.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(GlobalConstants.honour)) {
                user_title.setVisibility(View.VISIBLE);
                // Honour codes "1" to "6" each pick a title badge. A non-empty code outside that
                // range leaves user_title visible with whatever image it already had.
                switch (GlobalConstants.honour) {
                    case "1":
                        user_title.setImageResource(R.drawable.icon_diao_shou);
                        break;
                    case "2":
                        user_title.setImageResource(R.drawable.icon_diao_gong);
                        break;
                    case "3":
                        user_title.setImageResource(R.drawable.icon_diao_jiang);
                        break;
                    case "4":
                        user_title.setImageResource(R.drawable.icon_diao_shi);
                        break;
                    case "5":
                        user_title.setImageResource(R.drawable.icon_diao_zong);
                        break;
                    case "6":
                        user_title.setImageResource(R.drawable.icon_diao_sheng);
                        break;
                }
            }

            // City is hidden unless a province is set. With province "A" and city "B" the text
            // becomes "A B".
            if (TextUtils.isEmpty(GlobalConstants.province)){
                city.setVisibility(View.GONE);
            }else {
                city.setVisibility(View.VISIBLE);
                city.setText(GlobalConstants.province+" "+GlobalConstants.city);
            }
            // userSex 0 and 1 both show the boy icon; any other value, for example 2, shows the
            // girl icon.
            if (GlobalConstants.userSex==0){
                gender.setImageResource(R.drawable.icon_sex_boy);
            }else {
                gender.setImageResource(GlobalConstants.userSex==1?R.drawable.icon_sex_boy:R.drawable.icon_sex_girl);
            }
            unLogin.setVisibility(View.GONE);
            tv_personal_data.setVisibility(View.VISIBLE);
            sign_in.setVisibility(View.VISIBLE);
            // Concatenating with "" makes the argument a String, so setText shows the number
            // instead of treating an int argument as a resource id.
            topicCount.setText(GlobalConstants.topiccount+"");
            followCount.setText(GlobalConstants.followcount+"");
            fansCount.setText(GlobalConstants.fanscount+"");
        }else {
            isVip.setVisibility(View.GONE);
            user_title.setVisibility(View.GONE);
            // In the logged-out state the avatar badge is cleared to 0 and the counts are reset to
            // "0", so no earlier user's numbers remain on screen.
            ImgLoader.getInstance().showIcon("",icon);
            icon.showBadge(0);
            userLayout.setVisibility(View.GONE);
            unLogin.setVisibility(View.VISIBLE);
            tv_personal_data.setVisibility(View.GONE);
            sign_in.setVisibility(View.GONE);
            topicCount.setText("0");
            followCount.setText("0");
            fansCount.setText("0");
        }
        // This runs for both login states. With vipexpireday 30 the apply button hides and date
        // reads "还有30天到期"; at 0 or below the apply button shows and date hides.
        if (GlobalConstants.vipexpireday>0){
            apply.setVisibility(View.GONE);
            date.setVisibility(View.VISIBLE);
            date.setText("还有"+GlobalConstants.vipexpireday+"天到期");
        }else {
            apply.setVisibility(View.VISIBLE);
            date.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only warns about connectivity; unlike onStart it does not query sign-in again.
        if (!isNetworkConnected(MainApplication.getContext())) {
            ShowUtils.toast("请检查网络连接");
        }
        // An entry of 5 anywhere in the list hides the dot even if other entries exist; otherwise
        // the dot shows whenever the list is non-empty. For [3, 5] the loop returns early with the
        // dot hidden, for [3] the dot shows, and for [] it is hidden.
        List<Integer> integers = GlobalConstants.getRedPointList();
        if (integers.size() != 0) {
            for (int i = 0; i < integers.size(); i++) {
                if (integers.get(i) == 5) {
                    redPoint.setVisibility(View.GONE);
                    return;
                }
            }
        }
        redPoint.setVisibility(integers.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the same red-dot rule as onResume, but when a PushEvent is posted, so a push updates
     * the dot without waiting for the fragment to resume.
     */
    public void onEventMainThread(PushEvent event) {
        List<Integer> integers = GlobalConstants.getRedPointList();
        if (integers.size() != 0) {
            for (int i = 0; i < integers.size(); i++) {
                if (integers.get(i) == 5) {
                    redPoint.setVisibility(View.GONE);
                    return;
                }
            }
        }
        redPoint.setVisibility(integers.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * EventBus calls each onEventMainThread method on the main thread, choosing the method by the
     * event's type. Logout and user updates only repaint from whatever GlobalConstants now holds.
     */
    public void onEventMainThread(LogoutEvent event){
        initData();
    }

    public void onEventMainThread(UpdateUserEvent event){
        initData();
    }

    /**
     * Every id here also gets a listener in the generated binder. vipLayout and about_layout act
     * whatever the login state; every other id sends a logged-out user to PhoneLoginActivity
     * instead.
     */
    @OnClick({R.id.vipLayout,R.id.about_layout, R.id.mine_sign_in, R.id.topic, R.id.topic_layout, R.id.follow, R.id.follow_layout,R.id.apply,R.id.match_layout,R.id.points_layout,R.id.my_point_layout, R.id.jh_title_layout, R.id.comment_layout, R.id.message_layout, R.id.favor_layout, R.id.draft_layout, R.id.fans, R.id.tv_personal_data, R.id.isVip, R.id.icon, R.id.un_login, R.id.back_ll})
    public void onClick(View view) {
        if (view.getId() == R.id.vipLayout){
            if (GlobalConstants.vipexpireday>0){
                UnionMembersActivity.start(getActivity());
            }else {
                // For a non-member the web page URL is read from SpUtils under a fixed key,
                // falling back to the "" default when the key is unset.
                WebActivity.start(getActivity(), SpUtils.getString("niudao_auth_open_userinfo", ""), "", "", 0);
            }
            return;
        }
        if (view.getId() == R.id.about_layout){
            AboutActivity.start(getActivity());
            return;
        }
        if (!GlobalConstants.isLogin()){
            PhoneLoginActivity.start(getActivity());
            return;
        }
        // back_ll and un_login have no case here, so a click on them from a logged-in user ends
        // without action. A logged-out user reaches the login screen through the check above.
        switch (view.getId()) {
            case R.id.my_point_layout:
                // The score and league pages build their URL as a stored base string followed
                // directly by the user id, with no separator added.
                WebActivity.start(getActivity(), SpUtils.getString("niudao_auth_my_score", "") + GlobalConstants.userid, "我的积分", "我的积分", 0);
                break;
            case R.id.points_layout:
                WebActivity.start(getActivity(), SpUtils.getString("niudao_auth_my_league", "") + GlobalConstants.userid, "赛事积分", "赛事积分", 0);
                break;
            case R.id.message_layout:
                MyMessageActivity.start(getActivity());
                break;
            // Tapping the avatar or the VIP marker opens the same topic list as the topic rows.
            case R.id.icon:
            case R.id.isVip:
                TopicListActivity.start(getActivity(), GlobalConstants.userid);
                break;
            case R.id.match_layout:
                MyMatchesListActivity.start(getActivity());
                break;
            case R.id.mine_sign_in:
                Signin();
                break;
            case R.id.tv_personal_data:
                PerfectInfoActivity.start(getActivity());
                break;
            case R.id.jh_title_layout:
                JHTitleActivity.start(getActivity());
                break;
            case R.id.topic:
            case R.id.topic_layout:
                TopicListActivity.start(getActivity(), GlobalConstants.userid);
                break;
            case R.id.follow_layout:
            case R.id.follow:
                FollowListActivity.start(getActivity());
                break;
            case R.id.comment_layout:
                MyCommentListActivity.start(getActivity());
                break;
            case R.id.favor_layout:
                MyCollectionActivity.start(getActivity());
                break;
            case R.id.draft_layout:
                DraftNewListActivity.start(getActivity());
                break;
            case R.id.fans:
                FansListActivity.start(getActivity());
                break;
            case R.id.apply:
                WebActivity.start(getActivity(), SpUtils.getString("niudao_auth_open_vip", ""), "", "",7);
                break;
        }
    }

    /**
     * Decides from the label text alone. If setSignin or an earlier call has already written
     * "已签到", it shows a toast and sends nothing. Otherwise it sends getStatus("2"): sign 1 (which
     * also shows the server message) and sign 2 both mark the label as signed in, and any other
     * sign value marks it not signed in.
     */
    private void Signin() {
        String trim = tv_sign_in.getText().toString().trim();
        if (trim.equals("已签到")) {
            Toast.makeText(MainApplication.getContext(), "今日已签到,请明日再来!", Toast.LENGTH_SHORT).show();
        } else {
            Observable<SigninResult> status = Api.getInstance().getStatus("2");
            status.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SigninResult>() {
                        @Override
                        public void accept(SigninResult signinResult) throws Exception {
                            if (signinResult.getStatus() == 0) {
                                int sign = signinResult.getSign();
                                if (sign == 1) {
                                    Toast.makeText(getActivity(), signinResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    tv_sign_in.setText("已签到");
                                } else if (sign == 2) {
                                    tv_sign_in.setText("已签到");
                                } else {
                                    tv_sign_in.setText("未签到");
                                }
                            } else {
                                Toast.makeText(getActivity(), signinResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, throwable -> {});
        }
    }

    /**
     * Repaints from GlobalConstants after a login.
     */
    public void onEventMainThread(LoginEvent event){
        initData();
    }

    /**
     * Repaints at once from cached values. For a payment update (isPay) it then fetches the
     * profile again under a loading dialog, which is dismissed on both success and error. A
     * successful result is stored and the views are repainted with the fetched user.
     */
    public void onEventMainThread(UserInfoUpdateEvent event) {
        initData();
        if (!event.isPay){
            return;
        }
        DialogHelper.showLoadingDialog(getContext());
        addDisposable(HttpHelper.getInstance().profile(
                new Subscriber<LoginResult>(result -> {
                    DialogHelper.dismissLoadingDialog();
                    if (result != null && result.status == 0 && result.user != null) {
                        GlobalConstants.initUser(result.user);
                        initData();
                    }
                },throwable -> DialogHelper.dismissLoadingDialog())
        ));
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding means no event handler can run against the fields that
        // ButterKnife nulls next.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound on the root view before it is returned, because onActivityCreated runs
        // later and needs titleTab and the other fields already set.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public int getTime() {
        // Returns the current Unix time in whole seconds, narrowed to int by intValue.
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        int ii = new Long(time).intValue();
        return ii;
    }

    /**
     * On the default lenient Calendar, hour 24 rolls into 00:00 of the next day. With minutes,
     * seconds and milliseconds zeroed, this returns the coming local midnight in Unix seconds;
     * called at 15:20 on any day, it returns the start of the following day.
     */
    public static int getTimesnight() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long nightTime = cal.getTimeInMillis() / 1000;
        int ii_night = new Long(nightTime).intValue();
        return ii_night;
    }
}
