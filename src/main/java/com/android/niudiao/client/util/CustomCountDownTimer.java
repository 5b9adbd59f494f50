/*
 * A shared 60-second countdown that drives one TextView: startTimer makes the view unclickable and
 * applies the "unable" resource or color, each tick writes the remaining seconds plus the tick
 * suffix, and finishing makes it clickable again with the finish text and the "enable" resource or
 * color. setTextView and setEnableOrUnable have to be called before startTimer for the view to
 * change.
 */
package com.android.niudiao.client.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * description: 自定义倒计时器类
 */
public class CustomCountDownTimer extends CountDownTimer{

	private static  CustomCountDownTimer mInstance =null;
	private String onFinishText ="发送验证码";

	private String onTickText = "重新获取";

	private boolean isBackgroundResource =true;

	private boolean isFinish =true;

	private int enable;

	private int unable;

	private String text;//当前的文本

	public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	/**
	 * The first call creates a 60,000 ms timer ticking every 1,000 ms; later calls return that
	 * same object, so all callers share one countdown and its view settings.
	 */
	public static CustomCountDownTimer getInstance(){
		if (mInstance ==null){
			synchronized (CustomCountDownTimer.class){
				mInstance =new CustomCountDownTimer(60*1000,1000);
			}
		}

		return  mInstance;
	}

	/**
	 * 是否要改变背景颜色
	 */
	public void setBackgroundResource(boolean backgroundResource) {
		isBackgroundResource = backgroundResource;
	}

	public void setEnableOrUnable(int enable, int unable) {
		this.enable = enable;
		this.unable = unable;
	}

	public String getText(){
		return text;
	}
	/**
	 *计时时，设置按钮的显示文本
	 */
	public void setOnTickText(String onTickText) {
		this.onTickText = onTickText;
	}

	/**
	 *计时结束，设置按钮的显示文本
	 */
	public void setOnFinishText(String onFinishText) {
		this.onFinishText = onFinishText;
	}

	/**
	 * 显示倒计时的textView
	 */
	private TextView mTextView;

	/**
	 * 设置textView
	 *
	 * @param textView           TextView
	 */
	public void setTextView(TextView textView, boolean isBackgroundResource) {
		this.mTextView = textView;
		this.isBackgroundResource = isBackgroundResource;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// With 59,400 ms left, i is 59: text becomes "59s" while the view shows "59s" followed by
		// onTickText.
		int i = (int) (millisUntilFinished / 1000);
		text =i+"s";
		if (mTextView != null) {
			mTextView.setClickable(false);
			mTextView.setText((millisUntilFinished / 1000) + "s" + onTickText);
		}
	}

	@Override
	public void onFinish() {

		isFinish =true;
		if (mTextView != null) {
			mTextView.setClickable(true);
			mTextView.setText(onFinishText);
			// The flag decides whether enable is applied as a background resource or as a text
			// color.
			if (isBackgroundResource) {
				mTextView.setBackgroundResource(enable);
			} else {
				mTextView.setTextColor(enable);
			}
		}
	}

	public void startTimer(){
		isFinish =false;
		mInstance.start();
		if (mTextView != null) {
			mTextView.setClickable(false);
			if (isBackgroundResource) {
				mTextView.setBackgroundResource(unable);
			} else {
				mTextView.setTextColor(unable);
			}
		}
	}

	public void stopTimer(){
		// onFinish runs first so the view is restored at once, then cancel stops any further
		// ticks.
		mInstance.onFinish();
		mInstance.cancel();

	}

	public boolean isFinish(){
		return isFinish;
	}

}
