/*
 * Collects a club team's signup for a match and submits it. The "result" JSON extra supplies the
 * member count num and the goods id, and initView reveals the extra member sections to match.
 * Address rows open a province/city/area picker whose lists initJsonData builds once from the
 * province.json asset; a pick writes that member's address text and sets its isAddress flag. The
 * commit button runs judgeinformation, which snapshots every input into the String fields and
 * checks the first num members. If all checks pass, setInformation posts member 1 as separate
 * parameters and members 2..num as a JSON array; otherwise judy shows one toast for the first
 * failing check.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.EnrollinfoResult;
import com.android.niudiao.client.bean.JsonBean;
import com.android.niudiao.client.bean.MatchesinformationBean;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.GetJsonDataUtil;
import com.android.niudiao.client.util.IDCardValidate;
import com.android.niudiao.client.util.NumberUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类的描述信息：
 * 赛事报名队员信息录入
 */
public class Matches_signup_club extends BaseActivity {
    @Bind(R.id.title_tab)
    TextView titleTab;
    @Bind(R.id.left_backImage)
    ImageView leftBackImage;
    @Bind(R.id.left_tab)
    TextView leftTab;
    @Bind(R.id.back_ll)
    LinearLayout backLl;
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
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * Member 1 input row. Members 2 to 4 repeat the same set of name, sex group, number, address,
     * phone, ID and urgent widgets with the suffixes 2 to 4.
     */
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.matches_name)
    RelativeLayout matchesName;
    @Bind(R.id.radio_sex)
    RadioGroup radioSex;
    @Bind(R.id.matches_sex)
    RelativeLayout matchesSex;
    @Bind(R.id.matches_number)
    EditText matchesNumber;
    @Bind(R.id.matches_vip)
    RelativeLayout matchesVip;
    /**
     * Shows the address picked for member 1. Its text is read into address1 on commit, but whether
     * an address was chosen is judged by isAddress, not by this text.
     */
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.matches_address)
    RelativeLayout matchesAddress;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.matches_phone)
    RelativeLayout matchesPhone;
    @Bind(R.id.edt_id)
    EditText edtId;
    @Bind(R.id.matches_id)
    RelativeLayout matchesId;
    @Bind(R.id.edt_urgent)
    EditText edtUrgent;
    @Bind(R.id.matches_urgent)
    RelativeLayout matchesUrgent;
    /**
     * Club name, which is required for every team size and is sent once per submission.
     */
    @Bind(R.id.edt_club)
    EditText edtClub;
    @Bind(R.id.edt_name2)
    EditText edtName2;
    @Bind(R.id.matches_name2)
    RelativeLayout matchesName2;
    @Bind(R.id.radio_sex2)
    RadioGroup radioSex2;
    @Bind(R.id.matches_sex2)
    RelativeLayout matchesSex2;
    @Bind(R.id.matches_number2)
    EditText matchesNumber2;
    @Bind(R.id.matches_vip2)
    RelativeLayout matchesVip2;
    @Bind(R.id.tv_address2)
    TextView tvAddress2;
    @Bind(R.id.matches_address2)
    RelativeLayout matchesAddress2;
    @Bind(R.id.edt_phone2)
    EditText edtPhone2;
    @Bind(R.id.matches_phone2)
    RelativeLayout matchesPhone2;
    @Bind(R.id.edt_id2)
    EditText edtId2;
    @Bind(R.id.matches_id2)
    RelativeLayout matchesId2;
    @Bind(R.id.edt_urgent2)
    EditText edtUrgent2;
    @Bind(R.id.matches_urgent2)
    RelativeLayout matchesUrgent2;
    /**
     * Member 2's section is never shown or hidden here, so it stays as the layout declares it.
     * Sections 3 and 4 are revealed only by initView.
     */
    @Bind(R.id.mathes_introduction2)
    LinearLayout mathesIntroduction2;
    /**
     * Divider that initView makes visible together with member 3's section.
     */
    @Bind(R.id.line4)
    TextView line4;
    @Bind(R.id.edt_name3)
    EditText edtName3;
    @Bind(R.id.matches_name3)
    RelativeLayout matchesName3;
    @Bind(R.id.radio_sex3)
    RadioGroup radioSex3;
    @Bind(R.id.matches_sex3)
    RelativeLayout matchesSex3;
    @Bind(R.id.matches_number3)
    EditText matchesNumber3;
    @Bind(R.id.matches_vip3)
    RelativeLayout matchesVip3;
    @Bind(R.id.tv_address3)
    TextView tvAddress3;
    @Bind(R.id.matches_address3)
    RelativeLayout matchesAddress3;
    @Bind(R.id.edt_phone3)
    EditText edtPhone3;
    @Bind(R.id.matches_phone3)
    RelativeLayout matchesPhone3;
    @Bind(R.id.edt_id3)
    EditText edtId3;
    @Bind(R.id.matches_id3)
    RelativeLayout matchesId3;
    @Bind(R.id.edt_urgent3)
    EditText edtUrgent3;
    @Bind(R.id.matches_urgent3)
    RelativeLayout matchesUrgent3;
    @Bind(R.id.mathes_introduction3)
    LinearLayout mathesIntroduction3;
    /**
     * Divider that initView makes visible only when num is 4.
     */
    @Bind(R.id.line5)
    TextView line5;
    @Bind(R.id.edt_name4)
    EditText edtName4;
    @Bind(R.id.matches_name4)
    RelativeLayout matchesName4;
    @Bind(R.id.radio_sex4)
    RadioGroup radioSex4;
    @Bind(R.id.matches_sex4)
    RelativeLayout matchesSex4;
    @Bind(R.id.matches_number4)
    EditText matchesNumber4;
    @Bind(R.id.matches_vip4)
    RelativeLayout matchesVip4;
    @Bind(R.id.tv_address4)
    TextView tvAddress4;
    @Bind(R.id.matches_address4)
    RelativeLayout matchesAddress4;
    @Bind(R.id.edt_phone4)
    EditText edtPhone4;
    @Bind(R.id.matches_phone4)
    RelativeLayout matchesPhone4;
    @Bind(R.id.edt_id4)
    EditText edtId4;
    @Bind(R.id.matches_id4)
    RelativeLayout matchesId4;
    @Bind(R.id.edt_urgent4)
    EditText edtUrgent4;
    @Bind(R.id.matches_urgent4)
    RelativeLayout matchesUrgent4;
    @Bind(R.id.mathes_introduction4)
    LinearLayout mathesIntroduction4;
    /**
     * Must be checked for any submission to pass. tvMz next to it opens the disclaimer screen.
     */
    @Bind(R.id.cb_reading)
    CheckBox cbReading;
    @Bind(R.id.tv_mz)
    TextView tvMz;
    /**
     * Its checked state is written to preferences on every commit attempt, but it is not part of
     * the enrollment request.
     */
    @Bind(R.id.cb_share)
    CheckBox cbShare;
    @Bind(R.id.matches_commit)
    Button matchesCommit;
    @Bind(R.id.matches_sv)
    ScrollView matchesSv;

    /**
     * Raw JSON from the intent extra "result". initView parses it into MatchesinformationBean.
     */
    private String result;
    /**
     * Number of team members from the server data. 2 and 3 have their own branches, and any other
     * value takes the four-member branch in judgeinformation, judy and setInformation.
     */
    private int num;
    /**
     * Data id as decimal text, sent as the goods id of the enrollment.
     */
    private String goodsId;

    /**
     * "1" when cbShare is checked, otherwise "". It is stored under "isshare" in the "share"
     * preferences.
     */
    private String isshare;
    /**
     * Label text of the checked radio button in each sex group. Each is reset to "" before
     * reading, so a group with nothing checked fails validation instead of keeping an older value.
     */
    private String sex;
    private String sex2;
    private String sex3;
    private String sex4;


    /**
     * Optional per-member number. It is sent as userno and never validated, so an empty value is
     * allowed.
     */
    private String number;
    private String number2;
    private String number3;
    private String number4;

    /**
     * Emergency contact for each member, which must pass NumberUtil.isChinaPhoneLegal. Only member
     * 1's contact must also differ from member 1's own phone.
     */
    private String urgent;
    private String urgent2;
    private String urgent3;
    private String urgent4;


    /**
     * Trimmed club name. An empty value blocks submission.
     */
    private String clubname;
    private String name;
    private String name2;
    private String name3;
    private String name4;

    /**
     * Each member's phone, which must pass NumberUtil.isChinaPhoneLegal.
     */
    private String phone;
    private String phone2;
    private String phone3;
    private String phone4;

    /**
     * ID card numbers, which must pass IDCardValidate.validate_effective. They must also be
     * pairwise different among the first num members, compared as exact trimmed strings.
     */
    private String id;
    private String id2;
    private String id3;
    private String id4;

    //所在地,每人一个
    private String address;
    /**
     * Address text copied from the four TextViews on commit. address1 goes out as member 1's
     * address, and address2 to address4 go into signupRows.
     */
    private String address1;
    private String address2;
    private String address3;
    private String address4;

    /**
     * Set to true only by the picker callback and never reset. Once a member has picked an
     * address, it counts as chosen for the rest of this activity's life.
     */
    private Boolean isAddress = false;
    private Boolean isAddress2 = false;
    private Boolean isAddress3 = false;
    private Boolean isAddress4 = false;
    /**
     * Rows for members 2..num. Each row holds name, sex, address, phone, id, urgent and number in
     * that order, and the index order must match the JSON keys written in setInformation.
     */
    private String[][] signupRows;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", null, "赛事报名", "", null);
        backLl.setVisibility(View.VISIBLE);
        // The match JSON comes in the "result" extra; opened by start or startClearTop, which put
        // no extras, the screen reads the match WebActivity stored, as Signup_success does.
        result = getIntent().getStringExtra("result");
        if (result == null) {
            result = getSharedPreferences("Goodsid", MODE_PRIVATE).getString("result_goodsid", "");
        }
        // initView must run before any commit because it sets num and goodsId. initJsonData fills
        // the picker lists, which must be ready before an address row is tapped.
        initView();
        initJsonData(); //加载地址数据
    }

    /**
     * Opens this screen from another activity and plays the slide-left transition. The intent
     * built here carries no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, Matches_signup_club.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Same transition, but CLEAR_TASK with NEW_TASK empties the current task first, so this screen
     * becomes the root of a new task.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, Matches_signup_club.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Reads num and the id from the parsed data and adjusts visible sections. For example, num = 3
     * shows section 3 and line4; num = 4 also shows section 4 and line5; num = 2 leaves both extra
     * sections as laid out.
     */
    public void initView() {
        Gson gson = new Gson();
        // getData() must be non-null in this JSON, since getNum is called on it without a check.
        MatchesinformationBean matchesinformationBean = gson.fromJson(this.result, MatchesinformationBean.class);
        MatchesinformationBean.DataBean result = matchesinformationBean.getData();
        num = result.getNum();
        int id = result.getId();
        // For example, an id of 57 is stored as "57".
        goodsId = String.valueOf(id);

        if (num == 3) {
            mathesIntroduction3.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
        }else if (num==4){
            mathesIntroduction3.setVisibility(View.VISIBLE);
            mathesIntroduction4.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int provideLayout() {
        return R.layout.matches_signup_club;
    }

    /**
     * cb_reading is routed here but has no case, so tapping it only toggles the box. For tv_mz,
     * the binder also calls the no-argument onViewClicked after this one.
     */
    @OnClick({R.id.cb_reading, R.id.tv_mz, R.id.matches_address, R.id.matches_commit, R.id.matches_address2, R.id.matches_address3, R.id.matches_address4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.matches_address:
                // The person keys tell the picker callback which member's TextView and flag to
                // update. They must match the exact strings tested in showPickerView.
                showPickerView("person1");
                break;
            case R.id.tv_mz:
                Matches_disclaimer.start(Matches_signup_club.this);
                break;
            case R.id.matches_commit:
                Log.e("123456789", "onViewClicked: 点击了");
                // Commit runs validation first; no request is sent unless judgeinformation reaches
                // setInformation.
                judgeinformation();
                break;
            case R.id.matches_address2:
                showPickerView("person2");
                break;
            case R.id.matches_address3:
                showPickerView("person3");
                break;
            case R.id.matches_address4:
                showPickerView("person4");
                break;
        }
    }

    /**
     * Snapshots all four members' inputs even when num is smaller, because hidden fields still
     * exist. Only the first num members are checked and sent. On success it calls setInformation;
     * on failure it calls judy, which picks the message.
     */
    private void judgeinformation() {
        sex = "";
        sex2 = "";
        sex3 = "";
        sex4 = "";
        // Text fields are trimmed, so input that is only whitespace counts as empty.
        clubname = edtClub.getText().toString().trim();

        name = edtName.getText().toString().trim();//每人的姓名,四人
        name2 = edtName2.getText().toString().trim();
        name3 = edtName3.getText().toString().trim();
        name4 = edtName4.getText().toString().trim();

        phone = edtPhone.getText().toString().trim();
        phone2 = edtPhone2.getText().toString().trim();
        phone3 = edtPhone3.getText().toString().trim();
        phone4 = edtPhone4.getText().toString().trim();

        id = edtId.getText().toString().trim();
        id2 = edtId2.getText().toString().trim();
        id3 = edtId3.getText().toString().trim();
        id4 = edtId4.getText().toString().trim();

        urgent = edtUrgent.getText().toString().trim();
        urgent2 = edtUrgent2.getText().toString().trim();
        urgent3 = edtUrgent3.getText().toString().trim();
        urgent4 = edtUrgent4.getText().toString().trim();

        // The share choice is saved before validation runs, so even a rejected submit updates the
        // stored value.
        boolean checked = cbShare.isChecked();
        if (checked == true) {
            isshare = "1";
        } else {
            isshare = "";
        }


        SharedPreferences share = getSharedPreferences("share", MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString("isshare", isshare);  //用putString的方法保存数据
        // commit() writes synchronously on the main thread, and its boolean result is not checked.
        edit.commit();
        int checkedRadioButtonId = radioSex.getCheckedRadioButtonId();
        // -1 means no button in the group is checked. Otherwise the checked RadioButton is found
        // by id, and its label becomes the value sent as sex.
        if (checkedRadioButtonId != -1) {
            RadioButton rb_sex = (RadioButton) findViewById(checkedRadioButtonId);
            sex = rb_sex.getText().toString();//性别
        }
        int checkedRadioButtonId2 = radioSex2.getCheckedRadioButtonId();
        if (checkedRadioButtonId2 != -1) {
            RadioButton rb_sex2 = (RadioButton) findViewById(checkedRadioButtonId2);
            sex2 = rb_sex2.getText().toString();
        }
        int checkedRadioButtonId3 = radioSex3.getCheckedRadioButtonId();
        if (checkedRadioButtonId3 != -1) {
            RadioButton rb_sex3 = (RadioButton) findViewById(checkedRadioButtonId3);
            sex3 = rb_sex3.getText().toString();
        }
        int checkedRadioButtonId4 = radioSex4.getCheckedRadioButtonId();
        if (checkedRadioButtonId4 != -1) {
            RadioButton rb_sex4 = (RadioButton) findViewById(checkedRadioButtonId4);
            sex4 = rb_sex4.getText().toString();
        }

        // Address text is not trimmed. It keeps the two-space separators that the picker callback
        // inserts.
        address1 = tv_address.getText().toString();
        address2 = tvAddress2.getText().toString();
        address3 = tvAddress3.getText().toString();
        address4 = tvAddress4.getText().toString();

        number = matchesNumber.getText().toString().trim();
        number2 = matchesNumber2.getText().toString().trim();
        number3 = matchesNumber3.getText().toString().trim();
        number4 = matchesNumber4.getText().toString().trim();
        if (num == 2) {
            // Two-member case. The && chain stops at the first false term. IDs must differ, member
            // 1's phone must differ from its urgent contact, and every field of both members must
            // be filled and valid.
            if (cbReading.isChecked() && !id.equals(id2) && !id2.equals(id) && !phone.equals(urgent) && !clubname.equals("") && !name.equals("") && NumberUtil.isChinaPhoneLegal(phone) && IDCardValidate.validate_effective(id) && NumberUtil.isChinaPhoneLegal(urgent) && !sex.equals("") && isAddress && !name2.equals("") && NumberUtil.isChinaPhoneLegal(phone2) && IDCardValidate.validate_effective(id2) && NumberUtil.isChinaPhoneLegal(urgent2) && !sex2.equals("") && isAddress2) {
                setInformation();
            } else {
                judy();
            }
        } else if (num == 3) {
            // Three-member case. Same rules as above, extended so all three IDs differ pairwise
            // and member 3's fields are checked too.
            if (cbReading.isChecked() && !id.equals(id2) && !id.equals(id3) && !id2.equals(id) && !id2.equals(id3) && !id3.equals(id) && !id3.equals(id2) && !phone.equals(urgent) && !clubname.equals("") && !name.equals("") && NumberUtil.isChinaPhoneLegal(phone) && IDCardValidate.validate_effective(id) && NumberUtil.isChinaPhoneLegal(urgent)
                    && !sex.equals("") && isAddress &&
                    !name2.equals("") && NumberUtil.isChinaPhoneLegal(phone2) && IDCardValidate.validate_effective(id2) && NumberUtil.isChinaPhoneLegal(urgent2) && !sex2.equals("") && isAddress2 &&
                    !name3.equals("") && NumberUtil.isChinaPhoneLegal(phone3) && IDCardValidate.validate_effective(id3) && NumberUtil.isChinaPhoneLegal(urgent3) && !sex3.equals("") && isAddress3) {
                setInformation();
            } else {
                judy();
            }
        } else {
            // Covers num = 4 and any other value: every field of all four members, and all four
            // IDs pairwise distinct.
            if (cbReading.isChecked() && !id.equals(id2) && !id.equals(id3) && !id.equals(id4) && !id2.equals(id) && !id2.equals(id3) && !id2.equals(id4) && !id3.equals(id) && !id3.equals(id2) && !id3.equals(id4) && !id4.equals(id2) && !id4.equals(id3) && !id4.equals(id)
                    && !phone.equals(urgent) && !clubname.equals("") && !name.equals("") && NumberUtil.isChinaPhoneLegal(phone) && IDCardValidate.validate_effective(id) && NumberUtil.isChinaPhoneLegal(urgent) && !sex.equals("") && isAddress &&
                    !name2.equals("") && NumberUtil.isChinaPhoneLegal(phone2) && IDCardValidate.validate_effective(id2) && NumberUtil.isChinaPhoneLegal(urgent2) && !sex2.equals("") && isAddress2
                    && !name3.equals("") && NumberUtil.isChinaPhoneLegal(phone3) && IDCardValidate.validate_effective(id3) && NumberUtil.isChinaPhoneLegal(urgent3) && !sex3.equals("") && isAddress3
                    && !name4.equals("") && NumberUtil.isChinaPhoneLegal(phone4) && IDCardValidate.validate_effective(id4) && NumberUtil.isChinaPhoneLegal(urgent4) && !sex4.equals("") && isAddress4) {
                Log.e("----22-1231232-==", "setInftion2: " + "判断成功");
                setInformation();
            } else {
                judy();
            }
        }
    }


    /**
     * Shows exactly one toast for the first failed group. The fixed order is club, names, sex,
     * address, empty phone, empty ID, empty urgent, phone format, urgent format, ID validity,
     * member 1's phone equal to urgent, disclaimer, duplicate IDs. Every term of
     * judgeinformation's condition has a branch, so a rejected submit always gets a message.
     * Example: num = 2 with an empty name2 and no sex chosen shows only the name prompt.
     */
    public void judy() {
        if (num == 2) {
            if (clubname.equals("")) {
                Toast.makeText(this, "请输入俱乐部名称", Toast.LENGTH_SHORT).show();
            } else if (name.equals("") || name2.equals("")) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            } else if (sex.equals("") || sex2.equals("")) {
                Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            } else if (!isAddress || !isAddress2) {
                Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
            } else if (phone.equals("") || phone2.equals("")) {
                // Empty phones are reported here before format checks, so a blank field gets the
                // "enter" prompt rather than the "correct" prompt.
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (id.equals("") || id2.equals("")) {
                Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            } else if (urgent.equals("") || urgent2.equals("")) {
                Toast.makeText(this, "请输入紧急联系方式", Toast.LENGTH_SHORT).show();
            } else if (!NumberUtil.isChinaPhoneLegal(phone) || !NumberUtil.isChinaPhoneLegal(phone2)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (!NumberUtil.isChinaPhoneLegal(urgent) || !NumberUtil.isChinaPhoneLegal(urgent2)) {
                Toast.makeText(this, "请输入正确的紧急联系方式", Toast.LENGTH_SHORT).show();
            } else
            if (!IDCardValidate.validate_effective(id) || !IDCardValidate.validate_effective(id2)) {
                Toast.makeText(this, "请输入正确的身份证", Toast.LENGTH_SHORT).show();
            } else if (phone.equals(urgent)) {
                Toast.makeText(this, "队长的紧急联系方式和手机号不能相同", Toast.LENGTH_SHORT).show();
            } else if (!cbReading.isChecked()) {
                Toast.makeText(this, "请阅读并同意免责声明", Toast.LENGTH_SHORT).show();
            } else if (id.equals(id2)||id2.equals(id)) {
                Toast.makeText(this, "请输入不同的身份证号码", Toast.LENGTH_SHORT).show();
            }
        } else if (num == 3) {
            // Same order for three members, with each check widened to member 3.
            if (clubname.equals("")) {
                Toast.makeText(this, "请输入俱乐部名称", Toast.LENGTH_SHORT).show();
            } else if (name.equals("") || name2.equals("") || name3.equals("")) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            } else if (sex.equals("") || sex2.equals("") || sex3.equals("")) {
                Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            } else if (!isAddress || !isAddress2 || !isAddress3) {
                Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
            } else if (phone.equals("") || phone2.equals("") || phone3.equals("")) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (id.equals("") || id2.equals("") || id3.equals("")) {
                Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            } else if (urgent.equals("") || urgent2.equals("") || urgent3.equals("")) {
                Toast.makeText(this, "请输入紧急联系方式", Toast.LENGTH_SHORT).show();
            } else if (!NumberUtil.isChinaPhoneLegal(phone) || !NumberUtil.isChinaPhoneLegal(phone2) || !NumberUtil.isChinaPhoneLegal(phone3)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (!NumberUtil.isChinaPhoneLegal(urgent) || !NumberUtil.isChinaPhoneLegal(urgent2) || !NumberUtil.isChinaPhoneLegal(urgent3)) {
                Toast.makeText(this, "请输入正确的紧急联系方式", Toast.LENGTH_SHORT).show();
            } else if (!IDCardValidate.validate_effective(id) || !IDCardValidate.validate_effective(id2) || !IDCardValidate.validate_effective(id3)) {
                Toast.makeText(this, "请输入正确的身份证", Toast.LENGTH_SHORT).show();
            } else if (phone.equals(urgent)) {
                Toast.makeText(this, "队长的紧急联系方式和手机号不能相同", Toast.LENGTH_SHORT).show();
            } else if (!cbReading.isChecked()) {
                Toast.makeText(this, "请阅读并同意免责声明", Toast.LENGTH_SHORT).show();
            } else if (id.equals(id2) || id.equals(id3) ||  id2.equals(id) || id2.equals(id3) ||id3.equals(id) ||id3.equals(id2) ) {
                Toast.makeText(this, "请输入不同的身份证号码", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Four-member branch, also reached for any num other than 2 or 3, matching the else in
            // judgeinformation.
            if (clubname.equals("")) {
                Toast.makeText(this, "请输入俱乐部名称", Toast.LENGTH_SHORT).show();
            } else if (name.equals("") || name2.equals("") || name3.equals("") || name4.equals("")) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            } else if (sex.equals("") || sex2.equals("") || sex3.equals("") || sex4.equals("")) {
                Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            } else if (!isAddress || !isAddress2 || !isAddress3 || !isAddress4) {
                Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
            } else if (phone.equals("") || phone2.equals("") || phone3.equals("") || phone4.equals("")) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (id.equals("") || id2.equals("") || id3.equals("") || id4.equals("")) {
                Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            } else if (urgent.equals("") || urgent2.equals("") || urgent3.equals("") || urgent4.equals("")) {
                Toast.makeText(this, "请输入紧急联系方式", Toast.LENGTH_SHORT).show();
            } else if (!NumberUtil.isChinaPhoneLegal(phone) || !NumberUtil.isChinaPhoneLegal(phone2) || !NumberUtil.isChinaPhoneLegal(phone3) || !NumberUtil.isChinaPhoneLegal(phone4)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (!NumberUtil.isChinaPhoneLegal(urgent) || !NumberUtil.isChinaPhoneLegal(urgent2) || !NumberUtil.isChinaPhoneLegal(urgent3) || !NumberUtil.isChinaPhoneLegal(urgent4)) {
                Toast.makeText(this, "请输入正确的紧急联系方式", Toast.LENGTH_SHORT).show();
            } else if (!IDCardValidate.validate_effective(id) || !IDCardValidate.validate_effective(id2) || !IDCardValidate.validate_effective(id3) || !IDCardValidate.validate_effective(id4)) {
                Toast.makeText(this, "请输入正确的身份证", Toast.LENGTH_SHORT).show();
            } else if (phone.equals(urgent)) {
                Toast.makeText(this, "队长联系方式与紧急联系方式不能相同", Toast.LENGTH_SHORT).show();
            } else if (!cbReading.isChecked()) {
                Toast.makeText(this, "请阅读并同意免责声明", Toast.LENGTH_SHORT).show();
            } else if (id.equals(id2) || id.equals(id3) || id.equals(id4) || id2.equals(id) || id2.equals(id3) || id2.equals(id4) || id3.equals(id) || id3.equals(id2) || id3.equals(id4) || id4.equals(id2) || id4.equals(id3) || id4.equals(id)) {
                Toast.makeText(this, "请输入不同的身份证号码", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds signupRows for members 2..num, serialises them as a JSON array string, and posts it
     * together with member 1's fields. It then routes on the server's reply.
     */
    private void setInformation() {
        if (num == 2) {
            // With num = 2 there is one row, for member 2; member 1 is never part of signupRows.
            signupRows = new String[][]{
                    {name2, sex2, address2, phone2, id2, urgent2, number2},

            };
        } else if (num == 3) {
            signupRows = new String[][]{
                    {name2, sex2, address2, phone2, id2, urgent2, number2},
                    {name3, sex3, address3, phone3, id3, urgent3, number3},
            };
        } else {
            signupRows = new String[][]{
                    {name2, sex2, address2, phone2, id2, urgent2, number2},
                    {name3, sex3, address3, phone3, id3, urgent3, number3},
                    {name4, sex4, address4, phone4, id4, urgent4, number4},
            };
        }
        //封装上传参数
        StringBuffer sb = new StringBuffer();
        // Puts a comma before every object except the first. For example, num = 3 yields
        // "[{...},{...}]".
        boolean first = true;
        sb.append("[");
        for (String[] blogItem : signupRows) {
            if (!first) {
                sb.append(",");
            }
            sb.append("{");
            // JSONObject.quote wraps each value in double quotes and escapes quotes, backslashes
            // and control characters, so a typed quote becomes \" and the array stays valid JSON.
            sb.append("\"name\": " + JSONObject.quote(blogItem[0]) + ", ");
            sb.append("\"sex\": " + JSONObject.quote(blogItem[1]) + ", ");
            sb.append("\"address\": " + JSONObject.quote(blogItem[2]) + ", ");
            sb.append("\"mobile\": " + JSONObject.quote(blogItem[3]) + ", ");
            sb.append("\"idcard\": " + JSONObject.quote(blogItem[4]) + " ,");
            sb.append("\"urgent\": " + JSONObject.quote(blogItem[5]) + " ,");
            // userno is the last key, so it has no trailing comma before the closing brace.
            sb.append("\"userno\": " + JSONObject.quote(blogItem[6]) + " ");
            sb.append("}");
            first = false;
        }
        sb.append("]");
        Log.e("-----1231232-==", "setInftion2: " + sb.toString());
        // Member 1 travels as separate arguments in the order name, sex, address1, phone, id,
        // urgent, number. The array string for the other members is the last argument.
        Observable<EnrollinfoResult> observable = Api.getInstance().PostEnrollinfo("3", goodsId, clubname, name, sex, address1, phone, id, urgent, number, sb.toString());
        // The request runs on the io scheduler, and the result is delivered on the main thread, so
        // the toast and startActivity calls below run on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnrollinfoResult>() {
                    @Override
                    public void accept(EnrollinfoResult enrollinfoResult) throws Exception {
                        // Status 0 takes the success path. Any other status shows the server's msg
                        // text and stays on this screen.
                        if (enrollinfoResult.getStatus() == 0) {
                            EnrollinfoResult.DataBean data = enrollinfoResult.getData();
                            int goodsid = data.getGoodsid();
                            double money = data.getMoney();
                            String orderid = data.getOrderid();
                            int goodstype = data.getGoodstype();
                            String isfree = data.getIsfree();
                            Log.e("7896541324", "accept: " + isfree);

                            // An isfree value of "1" opens Signup_success with no extras. Any
                            // other value opens Matches_pay with goodsid, money, goodstype and
                            // orderid in its bundle.
                            if (isfree.equals("1")) {
                                //设置报名成功界面跳转
                                Intent in = new Intent(Matches_signup_club.this, Signup_success.class);
                                startActivity(in);
                            } else {
                                //支付系列
                                Intent in = new Intent(Matches_signup_club.this, Matches_pay.class);
                                Bundle b = new Bundle();
                                b.putInt("goodsid", goodsid);
                                b.putDouble("money", money);
                                b.putInt("goodstype", goodstype);
                                b.putString("orderid", orderid);
                                in.putExtras(b);
                                startActivity(in);
                            }
                        } else {
                            Toast.makeText(Matches_signup_club.this, enrollinfoResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("-----1231232-==", "setInftion2: ", throwable);
                        Toast.makeText(Matches_signup_club.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //=======地址=======
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * One list of city names per province, at the same index as the province in options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * For each province and city, the list of area names. Index [i][c] matches city c of province
     * i in options2Items.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Hides the keyboard if needed and builds a fresh three-level picker on every call. Its
     * selection is written to the member named by s, which must be "person1" to "person4".
     */
    private void showPickerView(String s) {// 弹出选择器
        //判读输入法是否关闭
        if (isInputMethodOpened(this)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The listener receives the three selected indexes, which index into the three aligned
        // lists.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);

                // The four checks are independent ifs, and only the one matching s takes effect.
                if (s.equals("person1")) {
                    // For example, indexes (0, 1, 2) show province 0's text, two spaces, city 1,
                    // two spaces, then area 2. A city with no areas ends in two trailing spaces
                    // because its only area is "".
                    tv_address.setText(options1Items.get(options1).getPickerViewText() + "  " + options2Items.get(options1).get(options2) + "  " + options3Items.get(options1).get(options2).get(options3));
                    tv_address.setTextColor(Color.parseColor("#333333"));
                    isAddress = true;
                }
                if (s.equals("person2")) {
                    tvAddress2.setText(options1Items.get(options1).getPickerViewText() + "  " + options2Items.get(options1).get(options2) + "  " + options3Items.get(options1).get(options2).get(options3));
                    tvAddress2.setTextColor(Color.parseColor("#333333"));
                    isAddress2 = true;
                }
                if (s.equals("person3")) {
                    tvAddress3.setText(options1Items.get(options1).getPickerViewText() + "  " + options2Items.get(options1).get(options2) + "  " + options3Items.get(options1).get(options2).get(options3));
                    tvAddress3.setTextColor(Color.parseColor("#333333"));
                    isAddress3 = true;
                }
                if (s.equals("person4")) {
                    tvAddress4.setText(options1Items.get(options1).getPickerViewText() + "  " + options2Items.get(options1).get(options2) + "  " + options3Items.get(options1).get(options2).get(options3));
                    tvAddress4.setTextColor(Color.parseColor("#333333"));
                    isAddress4 = true;
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The three lists must stay index-aligned, as initJsonData builds them, or a selection can
        // read past the end of an inner list.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Loads province.json and fills the three picker lists. options1Items is replaced, but
     * options2Items and options3Items are appended to. They stay aligned with it because they
     * start empty and this runs once, from onCreate.
     */
    private void initJsonData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         * */
        String JsonData = (new GetJsonDataUtil()).getJson(this, "province.json");//获取assets目录下的json文件数据
        // Yields an empty or partial list if the asset text is missing or malformed, and the
        // picker then offers fewer provinces.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            // Walks each city of province i, adding its name to the second level and its area list
            // to the third level in the same order.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // The "" placeholder keeps every city's area list non-empty, so the third
                    // column always has an item to select.
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**  * 添加城市数据  *  */
            options2Items.add(CityList);
            /**  * 添加地区数据  *  */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses each array element separately with Gson. If the text is null, not a JSON array, or
     * contains a non-object element, the exception is printed and the provinces parsed so far are
     * returned.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and toString on
                // it then throws. Parsing stops at that element.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Second handler bound to tv_mz. It does nothing, so the disclaimer navigation comes only from
     * onViewClicked(View).
     */
    @OnClick(R.id.tv_mz)
    public void onViewClicked() {
    }

    /**
     * Returns InputMethodManager.isActive() from the application context. showPickerView uses it
     * to decide whether to hide the keyboard.
     */
    public static boolean isInputMethodOpened(Context context) {
        InputMethodManager im = (InputMethodManager) context.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        return im.isActive();
    }
}
