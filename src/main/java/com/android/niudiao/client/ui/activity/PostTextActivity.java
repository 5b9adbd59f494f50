/*
 * Edits a block of text and returns it to the caller. start(context, position, content) prefills
 * the input and records position; the save item in the tab bar runs check, which rejects empty
 * text and text flagged by GlobalConstants.keywordFiltering, then returns "input" and "position"
 * with RESULT_OK under request code 9. A watcher shows the character count against 140.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ShowUtils;

public class PostTextActivity extends BaseActivity {
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.tv_count_limit)
    TextView tvCountLimit;
    /**
     * Started for result with request code 9; the caller gets back the same position it passed, so
     * it can tell which entry was edited.
     */
    public static void start(Activity context, int position, String content) {
        Intent intent = new Intent(context, PostTextActivity.class);
        intent.putExtra("input", content);
        intent.putExtra("position", position);
        context.startActivityForResult(intent,9);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }
    /**
     * No extras, so the input starts empty and the result carries position -1.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PostTextActivity.class);
        context.startActivityForResult(intent,9);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, PostTextActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_post_text;
    }
    /**
     * Empty text prompts for content; text flagged by keywordFiltering shows the sensitive-word
     * toast and refocuses the input; only otherwise is it valid.
     */
    private boolean check(){
        boolean valid=false;
        if(TextUtils.isEmpty(input.getText())){
            ShowUtils.toast("请输入内容");
        }else if (GlobalConstants.keywordFiltering(input.getText().toString())){
            ShowUtils.toast(R.string.sensitive_word);
            input.requestFocus();
        }else valid=true;
        return valid;
    }
    /**
     * Index supplied by the caller and echoed back in the result; -1 when none was given.
     */
    int position=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backLl.setVisibility(View.VISIBLE);
        leftBackImage.setVisibility(View.GONE);
        setTabBar("取消",null, "文本内容","保存",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()){
                    hideInputMode();
                    Intent intent = new Intent();
                    String inputString = input.getText().toString();
                    intent.putExtra("input", inputString);
                    intent.putExtra("position", position);
                    // The result is set before finish so the caller's onActivityResult receives
                    // the text and position.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        String content = getIntent().getStringExtra("input");
        position=getIntent().getIntExtra("position", -1);
        if(!TextUtils.isEmpty(content))
            input.setText(content);
        // The watcher is added after the prefill, so prefilled text shows no count until the first
        // edit; the 140 figure is display text only here.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                tvCountLimit.setText(number + "/140");
            }
        });
    }
}
