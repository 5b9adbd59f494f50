/*
 * Runs the match sign-up form: it reads the match's details from the launching intent, checks what
 * the user entered, and sends the enrolment to the server. onCreate must first load the address
 * lists from the bundled "province.json" and read the user number and goods id. Only after that do
 * the address picker and the submit button have their data. A click on the submit button reads
 * every field into instance fields and checks them all. If all checks pass, setInformation posts
 * the enrolment. It then opens either the success screen or the payment screen, depending on the
 * server's reply.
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

public class Matches_signup extends BaseActivity {


    /**
     * These views are filled in by Matches_signup$$ViewBinder and set back to null by its unbind.
     */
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
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.matches_name)
    RelativeLayout matchesName;
    @Bind(R.id.radio_sex)
    RadioGroup radioSex;
    @Bind(R.id.matches_sex)
    RelativeLayout matchesSex;
    /**
     * Shows the userno value that initUserVip reads from the match JSON.
     */
    @Bind(R.id.matches_number)
    TextView matchesNumber;
    @Bind(R.id.matches_vip)
    RelativeLayout matchesVip;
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
    @Bind(R.id.cb_reading)
    CheckBox cbReading;
    @Bind(R.id.tv_mz)
    TextView tvMz;
    @Bind(R.id.cb_share)
    CheckBox cbShare;
    @Bind(R.id.matches_commit)
    Button matchesCommit;
    /**
     * Shows the address picked in showPickerView; its text is what the submit handler sends as the
     * address.
     */
    @Bind(R.id.tv_address)
    TextView tv_address;
    /**
     * Raw JSON text from the intent extra "result", parsed by initUserVip as a
     * MatchesinformationBean.
     */
    private String result;
    /**
     * userno and goodsId are set once in initUserVip and sent with every enrolment request.
     */
    private String userno;
    private String goodsId;

    /**
     * A copy of the form, taken on each submit click and read by setInformation.
     */
    private String name;
    private String address;
    private String sex;
    private String phone;
    private String id;
    private String urgent;
    private String isshare;

    /**
     * Three parallel lists for the picker. For province i, options2Items.get(i) holds its city
     * names, and options3Items.get(i).get(c) holds the areas of its city c.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Becomes true the first time the picker is opened and never goes back to false. The submit
     * check uses it to decide whether an address counts as chosen.
     */
    private Boolean isAddress=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", null, "赛事报名", "", null);

        backLl.setVisibility(View.VISIBLE);
        // initUserVip below parses the "result" extra; opened by start or startClearTop, which put
        // no extras, the screen reads the match WebActivity stored, as Signup_success does.
        result = getIntent().getStringExtra("result");
        if (result == null) {
            result = getSharedPreferences("Goodsid", MODE_PRIVATE).getString("result_goodsid", "");
        }
        // Fills the picker lists up front, so the address row can open the picker at any time.
        initJsonData();

        initUserVip();

    }

    /**
     * Opens this screen with a slide-left animation, keeping the caller on the back stack.
     */
    public static void start(Activity context){
        Intent intent = new Intent(context,Matches_signup.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,R.anim.activity_out_slide_left);
    }
    /**
     * Opens this screen as the root of a new task and clears the caller's task, so Back leaves the
     * app rather than going back to the caller.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, Matches_signup.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);

    }
    /**
     * Parses the stored JSON and keeps the user number and the numeric id from its data object.
     * goodsId is a text copy of that id, for the API call.
     */
    public void initUserVip() {
        Gson gson = new Gson();

        MatchesinformationBean matchesinformationBean = gson.fromJson(result, MatchesinformationBean.class);
        MatchesinformationBean.DataBean result = matchesinformationBean.getData();

        userno = result.getUserno();
        int id = result.getId();
        // For example, an id of 12 becomes goodsId "12".
        goodsId = String.valueOf(id);
        matchesNumber.setText(userno);
    }

    public void initView() {
        Gson gson = new Gson();
        MatchesinformationBean matchesinformationBean = gson.fromJson(result, MatchesinformationBean.class);
        MatchesinformationBean.DataBean result = matchesinformationBean.getData();
        result.getNum();
    }

    @Override
    protected int provideLayout() {
        return R.layout.matches_signup;
    }

    /**
     * One handler for every annotated row. Only the address row, the disclaimer link and the
     * submit button do anything; all other ids fall through to default.
     */
    @OnClick({R.id.cb_reading, R.id.tv_mz, R.id.matches_name, R.id.matches_sex, R.id.matches_number, R.id.matches_address, R.id.matches_vip, R.id.matches_phone, R.id.matches_id, R.id.matches_urgent, R.id.matches_commit})
    public void onViewClicked(View view) {


        switch (view.getId()) {

            case R.id.matches_address:
                //地址选择器
                showPickerView();

                break;

            case R.id.tv_mz:
                //查看免责声明
                Matches_disclaimer.start(this);
                break;

            case R.id.matches_commit:
                //校验报名信息并提交
                 sex = "";

                name = edtName.getText().toString().trim();
                phone = edtPhone.getText().toString().trim();
                id = edtId.getText().toString().trim();
                urgent = edtUrgent.getText().toString().trim();
                boolean checked = cbShare.isChecked();
                // The share checkbox is stored as "1" when checked and as an empty string when
                // not.
                if (checked) {
                    isshare = "1";
                } else {
                    isshare = "";
                }
                // The share choice goes into the private "share" preferences on every submit
                // click, even when the checks below fail.
                SharedPreferences share = getSharedPreferences("share", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();

                edit.putString("isshare", isshare);

                // commit() writes synchronously, so the value is on disk before the checks run.
                edit.commit();

                int checkedRadioButtonId = radioSex.getCheckedRadioButtonId();

                // getCheckedRadioButtonId returns -1 when nothing is selected; in that case sex
                // stays empty.
                if (checkedRadioButtonId != -1) {
                    RadioButton rb_sex = (RadioButton) findViewById(checkedRadioButtonId);

                    sex = rb_sex.getText().toString();

                }


                // The label's current text is read even when no address was picked; the isAddress
                // flag, not this text, decides whether an address counts as chosen.
                address = tv_address.getText().toString();

                //判断电话,紧急电话是否是手机号,姓名是否为空,性别是否为空,地址是否为空,同意免责后进行下一步操作
                if (cbReading.isChecked()&&!phone.equals(urgent)&&!name.equals("")&& NumberUtil.isChinaPhoneLegal(phone) && IDCardValidate.validate_effective(id)&&NumberUtil.isChinaPhoneLegal(urgent)&&!sex.equals("")&&isAddress) {

                    setInformation();

                }  else if (name.equals("")){
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                }else if (sex.equals("")){
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                }else if (!isAddress){
                    Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
                }else if (phone.equals("")){
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else if (id.equals("")){
                    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                }else if (urgent.equals("")){
                    Toast.makeText(this, "请输入紧急联系方式", Toast.LENGTH_SHORT).show();
                }else if (! cbReading.isChecked()){
                    Toast.makeText(this, "请阅读并同意免责声明", Toast.LENGTH_SHORT).show();
                }else if (!NumberUtil.isChinaPhoneLegal(phone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (!NumberUtil.isChinaPhoneLegal(urgent)) {
                    Toast.makeText(this, "请输入正确的紧急联系方式", Toast.LENGTH_SHORT).show();
                } else if (!IDCardValidate.validate_effective(id)) {
                    Toast.makeText(this, "请输入正确的身份证", Toast.LENGTH_SHORT).show();
                } else if (phone.equals(urgent)){
                    Toast.makeText(this, "请输入与联系方式不一样的号码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends the enrolment with the saved form fields, goodsId and userno, then routes the user by
     * the reply.
     */
    private void setInformation() {

        Observable<EnrollinfoResult> observable = Api.getInstance().SingleEnrollinfo("3",goodsId, name,sex, address, phone, id, urgent,userno);

        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the toasts and startActivity calls are made on the UI thread.
        addDisposable(observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnrollinfoResult>() {
                    @Override
                    public void accept(EnrollinfoResult enrollinfoResult) throws Exception {
                        // Status 0 means the enrolment was accepted; any other status shows the
                        // server's msg.
                        if (enrollinfoResult.getStatus() == 0) {
                            EnrollinfoResult.DataBean data = enrollinfoResult.getData();
                            String isfree = data.getIsfree();
                            int goodsid = data.getGoodsid();
                            double money = data.getMoney();
                            String orderid = data.getOrderid();
                            int goodstype = data.getGoodstype();

                            // isfree "1" goes straight to the success screen. Any other value
                            // opens the payment screen with the order details.
                            if (isfree.equals("1")) {
                                Intent in =new Intent(Matches_signup.this,Signup_success.class);
                                startActivity(in);

                            }else
                                {
                                Intent in =new Intent(Matches_signup.this,Matches_pay.class);
                                // Matches_pay receives goodsid, money, goodstype and orderid under
                                // these keys.
                                Bundle b=new Bundle();
                                b.putInt("goodsid",goodsid);
                                b.putDouble("money",money);
                                b.putInt("goodstype",goodstype);
                                b.putString("orderid",orderid);

                                in.putExtras(b);
                                startActivity(in);

                            }



                        } else {
                            Toast.makeText(Matches_signup.this, enrollinfoResult.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(Matches_signup.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }));


    }

    /**
     * Opens the three-level province/city/area picker over the form and writes the chosen path
     * into tv_address.
     */
    private void showPickerView() {


        // Hides the keyboard first, so it does not cover the picker.
        if (isInputMethodOpened(this)) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                // Joins the three levels with two spaces, for example "A  B  C". When a city has
                // no areas, the third part is the empty string, so the text ends in two spaces.
                tv_address.setText(options1Items.get(options1).getPickerViewText() + "  " + options2Items.get(options1).get(option2) + "  " + options3Items.get(options1).get(option2).get(options3));
                tv_address.setTextColor(Color.parseColor("#333333"));//设置字体颜色
                isAddress=true;

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The picker needs the three lists in step: each index chosen at one level selects the
        // sublist used by the next level.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Builds the three picker levels from province.json: it parses the provinces, then walks each
     * province's cities and each city's areas.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Adds one city list and one list of area lists per province, in the same order as
        // options1Items, so all three lists share the same indexes.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll((jsonBean.get(i).getCityList().get(c).getArea()));
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


    }

    /**
     * Parses a JSON array by converting each element to JsonBean with Gson.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return detail;
    }

    /**
     * Also bound to tv_mz. Because of this, the binder calls this empty method right after
     * onViewClicked(View) on each click of the disclaimer link.
     */
    @OnClick(R.id.tv_mz)
    public void onViewClicked() {

    }

    /**
     * Returns InputMethodManager.isActive(), which is true when any view is currently active in
     * the input method.
     */
    public static boolean isInputMethodOpened(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }
}
