/*
 * Shows the details of a completed match signup. On creation it reads a saved match JSON from
 * preferences and a few intent extras, asks the server for the signup record of that match, and
 * fills the screen's text views with entrant, match and payment data. onCreate must run first
 * because it sets result2 and isshare, which both loading methods read. The flag extra only picks
 * which of the two loading methods runs, and both send the same request and render the reply the
 * same way. The request runs on an IO thread and its reply is applied on the main thread, where
 * views may be touched.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.MatchesInfoResult;
import com.android.niudiao.client.api.result.SignupSuccessResult;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.DateUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Signup_success extends BaseActivity {

    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.signup_number)
    TextView signupNumber;
    @Bind(R.id.back_ll)
    LinearLayout backLl;

    @Bind(R.id.matches_address)
    TextView matchesAddress;
    @Bind(R.id.matches_time)
    TextView matchesTime;
    @Bind(R.id.signup_club)
    TextView signupClub;
    /**
     * The club row is only ever switched to visible below, when the persons list has one to three
     * entries; nothing in this class hides it again.
     */
    @Bind(R.id.ll_club)
    LinearLayout llClub;
    @Bind(R.id.signup_name)
    TextView signupName;
    @Bind(R.id.signup_sex)
    TextView signupSex;
    @Bind(R.id.signup_vip)
    TextView signupVip;
    @Bind(R.id.signup_address)
    TextView signupAddress;
    @Bind(R.id.signup_phone)
    TextView signupPhone;
    @Bind(R.id.signup_id)
    TextView signupId;
    @Bind(R.id.signup_urgent)
    TextView signupUrgent;

    /**
     * Up to three extra person names, filled from persons index 0, 1 and 2; a row past the list's
     * size gets a null name.
     */
    @Bind(R.id.signup_name2)
    TextView signupName2;
    @Bind(R.id.signup_name3)
    TextView signupName3;
    @Bind(R.id.signup_name4)
    TextView signupName4;
    /**
     * Container for the extra name rows, made visible together with the first of them.
     */
    @Bind(R.id.ll_name)
    LinearLayout llName;

    @Bind(R.id.signup_trade)
    TextView signupTrade;
    @Bind(R.id.signup_Creattime)
    TextView signupCreattime;
    @Bind(R.id.signup_paytime)
    TextView signupPaytime;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.nl)
    RelativeLayout nl;
    private String result;
    /**
     * Starts as an empty string so the equals call in onCreate never meets null when the intent
     * has no extras; the getString default keeps it non-null when extras exist without the key.
     */
    private String flag = "";


    @Bind(R.id.left_backImage)
    ImageView leftBackImage;
    @Bind(R.id.left_tab)
    TextView leftTab;
    @Bind(R.id.title_tab)
    TextView titleTab;
    @Bind(R.id.right_tab)
    TextView rightTab;
    @Bind(R.id.right_tab_img1)
    ImageView rightTabImg1;
    @Bind(R.id.img1Frame)
    LinearLayout img1Frame;
    @Bind(R.id.right_tab_img2)
    ImageView rightTabImg2;
    @Bind(R.id.img2Frame)
    LinearLayout img2Frame;
    @Bind(R.id.right_tab_frame)
    LinearLayout rightTabFrame;
    /**
     * Match JSON saved under "result_goodsid" in the "Goodsid" preferences; both loading methods
     * parse it to get the match id.
     */
    private String result2;
    /**
     * Share marker sent with the signup request: empty when signuped is true, otherwise taken from
     * the "share" preferences, with an empty string when that key is absent.
     */
    private String isshare;
    /**
     * A boxed Boolean set to false up front, so the if in onCreate never unboxes null even when no
     * extras arrive.
     */
    private Boolean signuped = false;

    /**
     * Gives the BaseActivity override the layout resource this screen uses.
     */
    @Override
    protected int provideLayout() {
        return R.layout.signup_success;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a title is passed to the bar, and the back row is shown on every entry.
        setTabBar("", null, "报名信息", "", null);
        backLl.setVisibility(View.VISIBLE);

        // The stored match JSON is read before the extras; a missing key yields an empty string.
        SharedPreferences matches_info = getSharedPreferences("Goodsid", Activity.MODE_PRIVATE);
        result2 = matches_info.getString("result_goodsid", "");

        // getExtras returns null when the intent carries none, as with both start methods below;
        // then flag stays "" and signuped stays false, so initdata runs with the stored share
        // marker.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            result = bundle.getString("result");
            flag = bundle.getString("flag", "");
            signuped = bundle.getBoolean("signuped", false);
        }
        SharedPreferences user_pref = getSharedPreferences("share", Activity.MODE_PRIVATE);

        // an already completed signup is loaded without the share flag
        if (signuped) {
            isshare = "";
        } else {
            isshare = user_pref.getString("isshare", "");
        }
        // Both branches send the same request with the same arguments and render the reply
        // identically; only the method name differs.
        if (flag.equals("getinfo")) {
            initdata2();
        } else {
            initdata();
        }
    }

    public void initview() {
    }

    /**
     * Parses result2 as MatchesInfoResult, turns its data id into the goodsid string (id 42
     * becomes "42"), and requests the signup record for that match together with isshare. It runs
     * when flag is "getinfo".
     */
    private void initdata2() {
        Gson g = new Gson();
        MatchesInfoResult res = g.fromJson(result2, MatchesInfoResult.class);
        MatchesInfoResult.DataBean data = res.getData();
        int id = data.getId();
        String goodsid = String.valueOf(id);
        Observable<SignupSuccessResult> success =
                Api.getInstance().SignupSuccess(goodsid, isshare);
        // The call is made and disposed on the IO scheduler, while the reply is delivered on the
        // main thread so the view updates below may run.
        addDisposable(success.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SignupSuccessResult>() {
                    @Override
                    public void accept(SignupSuccessResult res) throws Exception {
                        Log.e("77889944", "accept: " + res.getStatus());
                        // Status 0 takes the render path; any other status only shows the server's
                        // message as a short toast and leaves the views untouched.
                        if (res.getStatus() == 0) {
                            SignupSuccessResult.EnrollBean enroll = res.getEnroll();
                            String matchno = enroll.getMatchno();
                            List<String> persons = enroll.getPersons();
                            String name2 = null;
                            String name3 = null;
                            String name4 = null;
                            // Only sizes 1 to 3 reveal extra rows. With 2 persons, rows 2 and 3
                            // become visible and get persons 0 and 1, while row 4 keeps a null
                            // name. An empty list, or more than three names, shows no extra rows
                            // at all.
                            if (persons.size() == 1) {
                                llClub.setVisibility(View.VISIBLE);
                                llName.setVisibility(View.VISIBLE);
                                signupName2.setVisibility(View.VISIBLE);
                                name2 = persons.get(0);

                            } else if (persons.size() == 2) {
                                llClub.setVisibility(View.VISIBLE);
                                llName.setVisibility(View.VISIBLE);
                                signupName2.setVisibility(View.VISIBLE);
                                signupName3.setVisibility(View.VISIBLE);

                                name2 = persons.get(0);
                                name3 = persons.get(1);
                            } else if (persons.size() == 3) {
                                llClub.setVisibility(View.VISIBLE);
                                llName.setVisibility(View.VISIBLE);
                                signupName2.setVisibility(View.VISIBLE);
                                signupName3.setVisibility(View.VISIBLE);
                                signupName4.setVisibility(View.VISIBLE);
                                name2 = persons.get(0);
                                name3 = persons.get(1);
                                name4 = persons.get(2);

                            }
                            String sex = enroll.getSex();
                            String address = enroll.getAddress();
                            String club = enroll.getClub();
                            String idcard = enroll.getIdcard();
                            String mobile = enroll.getMobile();
                            String name = enroll.getName();
                            String urgent = enroll.getUrgent();
                            String userno = enroll.getUserno();
                            signupName.setText(name);

                            // Names left null by the size check are passed on as null, which
                            // TextView shows as empty text.
                            signupName2.setText(name2);
                            signupName3.setText(name3);
                            signupName4.setText(name4);
                            signupAddress.setText(address);
                            signupClub.setText(club);
                            signupSex.setText(sex);
                            signupUrgent.setText(urgent);
                            signupVip.setText(userno);
                            signupId.setText(idcard);
                            signupPhone.setText(mobile);
                            signupNumber.setText(matchno);

                            SignupSuccessResult.MatchesBean matches = res.getMatches();
                            String starttime = matches.getStarttime();
                            String maddress = matches.getMaddress();
                            // The match start time is formatted by DateUtils.times before display,
                            // the same way the order times are below.
                            String stime = DateUtils.times(starttime);
                            matchesTime.setText(stime);
                            matchesAddress.setText(maddress);
                            SignupSuccessResult.OrderBean order = res.getOrder();
                            // The order may be absent from the reply; then the trade, pay and
                            // creation fields are set to empty text rather than read from it.
                            if (order!=null){
                                String moneytime1 = order.getMoneytime();
                                String ctime1 = order.getCtime();
                                String transactionid = order.getTransactionid();
                                signupTrade.setText(transactionid);
                                String ctime = DateUtils.times(ctime1);
                                String moneytime = DateUtils.times(moneytime1);
                                signupPaytime.setText(moneytime);
                                signupCreattime.setText(ctime);
                            }else{
                                signupTrade.setText("");
                                signupPaytime.setText("");
                                signupCreattime.setText("");
                            }

                        } else {
                            Toast.makeText(Signup_success.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("77889944", "accept: " + throwable.getMessage());
                    }
                }));
    }

    /**
     * Same parse, request and rendering as initdata2; it runs for any flag other than "getinfo",
     * including the empty default.
     */
    private void initdata() {
        Gson g = new Gson();
        MatchesInfoResult res = g.fromJson(result2, MatchesInfoResult.class);
        MatchesInfoResult.DataBean data = res.getData();
        int id = data.getId();
        String goodsid = String.valueOf(id);
        Observable<SignupSuccessResult> success =
                Api.getInstance().SignupSuccess(goodsid, isshare);
        addDisposable(success.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SignupSuccessResult>() {
                    @Override
                    public void accept(SignupSuccessResult res) throws Exception {
                        Log.e("77889944", "accept: " + res.getStatus());
                        // Only status 0 is rendered; any other status shows the server's message
                        // as a toast.
                        if (res.getStatus() == 0) {
                            SignupSuccessResult.EnrollBean enroll = res.getEnroll();
                            String matchno = enroll.getMatchno();
                            List<String> persons = enroll.getPersons();
                            String name2 = null;
                            String name3 = null;
                            String name4 = null;
                            // Same size rule as initdata2: at most three extra names are shown,
                            // and other sizes reveal none.
                            if (persons.size() == 1) {
                                llClub.setVisibility(View.VISIBLE);
                                llName.setVisibility(View.VISIBLE);
                                signupName2.setVisibility(View.VISIBLE);
                                name2 = persons.get(0);

                            } else if (persons.size() == 2) {
                                llClub.setVisibility(View.VISIBLE);
                                llName.setVisibility(View.VISIBLE);
                                signupName2.setVisibility(View.VISIBLE);
                                signupName3.setVisibility(View.VISIBLE);

                                name2 = persons.get(0);
                                name3 = persons.get(1);
                            } else if (persons.size() == 3) {
                                llClub.setVisibility(View.VISIBLE);
                                llName.setVisibility(View.VISIBLE);
                                signupName2.setVisibility(View.VISIBLE);
                                signupName3.setVisibility(View.VISIBLE);
                                signupName4.setVisibility(View.VISIBLE);
                                name2 = persons.get(0);
                                name3 = persons.get(1);
                                name4 = persons.get(2);

                            }
                            String sex = enroll.getSex();
                            String address = enroll.getAddress();
                            String club = enroll.getClub();
                            String idcard = enroll.getIdcard();
                            String mobile = enroll.getMobile();
                            String name = enroll.getName();
                            String urgent = enroll.getUrgent();
                            String userno = enroll.getUserno();
                            signupName.setText(name);

                            signupName2.setText(name2);
                            signupName3.setText(name3);
                            signupName4.setText(name4);
                            signupAddress.setText(address);
                            signupClub.setText(club);
                            signupSex.setText(sex);
                            signupUrgent.setText(urgent);
                            signupVip.setText(userno);
                            signupId.setText(idcard);
                            signupPhone.setText(mobile);
                            signupNumber.setText(matchno);

                            SignupSuccessResult.MatchesBean matches = res.getMatches();
                            String starttime = matches.getStarttime();
                            String maddress = matches.getMaddress();
                            String stime = DateUtils.times(starttime);
                            matchesTime.setText(stime);
                            matchesAddress.setText(maddress);
                            SignupSuccessResult.OrderBean order = res.getOrder();
                            // Without an order, the three payment fields are set to empty text.
                            if (order!=null){
                                String moneytime1 = order.getMoneytime();
                                String ctime1 = order.getCtime();
                                String transactionid = order.getTransactionid();
                                String ctime = DateUtils.times(ctime1);
                                String moneytime = DateUtils.times(moneytime1);
                                signupPaytime.setText(moneytime);
                                signupTrade.setText(transactionid);
                                signupCreattime.setText(ctime);
                            }else{
                                signupPaytime.setText("");
                                signupTrade.setText("");
                                signupCreattime.setText("");
                            }

                        } else {
                            Toast.makeText(Signup_success.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("77889944", "accept: " + throwable.getMessage());
                    }
                }));
    }

    /**
     * Opens this screen without extras, so it loads with flag "" and signuped false. The slide
     * animation is set right after startActivity, the point at which overridePendingTransition
     * applies to that switch.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, Signup_success.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,
                R.anim.activity_out_slide_left);
    }


    /**
     * Starts this screen in a cleared task: CLEAR_TASK together with NEW_TASK finishes every
     * activity already in the task, so this one becomes its root. No extras are sent, so loading
     * follows the same default path as start.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, Signup_success.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,
                R.anim.activity_out_slide_left);
    }
}
