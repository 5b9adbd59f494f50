/*
 * Records a video with MediaRecorderSystem previewing on a SurfaceView, and returns the file path
 * to the caller as a VIDEO_PATH extra with RESULT_OK. onResume creates or re-prepares the
 * recorder, stopRecord stops, releases and nulls it, and onPause calls stopRecord, using mReleased
 * to skip a second release. A tap on start_stop starts recording and a countdown that updates the
 * progress every second. Stopping by a second tap or when the countdown ends both go through
 * confirmListener, which stops, sets the result and finishes. Touches on the preview become a
 * camera focus area, and ScreenSwitchUtils orientation callbacks show or hide the tips view.
 */
package com.android.niudiao.client.videorecorder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.DeviceUtils;

import java.util.ArrayList;

public class MediaRecorderActivity extends BaseActivity implements View.OnClickListener, ScreenSwitchUtils.OrientationChangeListener {


    /**
     * Orientation watcher created in onCreate with this activity as its listener; it runs between
     * onStart and onStop.
     */
    private ScreenSwitchUtils instance;


    @Override
    protected int provideLayout() {
        return R.layout.activity_media_recorder;
    }

    private CheckBox mCameraSwitch, mRecordLed;
    private SurfaceView mSurfaceView;

    public static final String VIDEO_PATH = "videopath";
    /**
     * Filled from the recorder in record(); it stays empty until a recording has started.
     */
    private String videoPath = "";
    private boolean isRecording = false;//是否正在录制
    private View start_stop;
    private ProgressBar record_progress;
    private TextView progress_text;
    private TextView tip;
    private TextView tipTitle;
    /**
     * 240000 ms, the countdown length; the progress bar max is this value in seconds, 240.
     */
    public static final int RECORD_TIME_MAX = 4 * 60 * 1000; //最长时间
    public static final int RECORD_TIME_MIN = 10 * 1000; // 最短时间
    /**
     * Set by stopRecord after it releases the recorder; onPause reads it to skip a second release
     * and then clears it.
     */
    private volatile boolean mReleased;

    private ImageView close_btn;
    private View tipsView;

    private RelativeLayout camera_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept false until loadViews has finished, so the preview touch listener ignores events
        // that arrive earlier.
        mCreated = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance = ScreenSwitchUtils.init(this);
        instance.setOrientationChangeListener(this);
        super.onCreate(savedInstanceState);
        loadViews();
        mCreated = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }

    private void loadViews() {
        tipsView = findViewById(R.id.rl_tips);
        close_btn = (ImageView) findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);
        camera_layout = (RelativeLayout) findViewById(R.id.camera_layout);

        mSurfaceView = (SurfaceView) findViewById(R.id.record_preview);

        mCameraSwitch = (CheckBox) findViewById(R.id.record_camera_switcher);
        mCameraSwitch.setVisibility(View.VISIBLE);
        mRecordLed = (CheckBox) findViewById(R.id.record_camera_led);
        start_stop = findViewById(R.id.start_stop);
        tipTitle = (TextView) findViewById(R.id.tip_title);
        tip = (TextView) findViewById(R.id.tip);

        start_stop.setOnClickListener(this);

        record_progress = (ProgressBar) findViewById(R.id.record_progress);
        progress_text = (TextView) findViewById(R.id.progres_text);
        // The bar counts whole elapsed seconds; passing the full time as "remaining" resets it to
        // 0 and the text to 00:00/04:00.
        record_progress.setMax(RECORD_TIME_MAX / 1000);
        updataProgress(RECORD_TIME_MAX);

        // checkCameraFocus is marked for Ice Cream Sandwich, so tap-to-focus is attached only when
        // DeviceUtils.hasICS() is true.
        if (DeviceUtils.hasICS()) {
            mSurfaceView.setOnTouchListener(mOnSurfaveViewTouchListener);
        }

        // Without a front camera the switcher is hidden and gets no click handler; the flash box
        // below follows the same rule.
        if (MediaRecorderBase.isSupportFrontCamera()) {
            mCameraSwitch.setOnClickListener(this);
        } else {
            mCameraSwitch.setVisibility(View.GONE);
        }

        // 是否支持闪光灯
        if (DeviceUtils.isSupportCameraLedFlash(getPackageManager())) {
            mRecordLed.setOnClickListener(this);
        } else {
            mRecordLed.setVisibility(View.GONE);
        }

    }

    private void initSurfaceView() {
        int w = DeviceUtils.getScreenWidth(this);
        int h = DeviceUtils.getScreenHeight(this);
        if (h * 4 / 3 > w) {
            h = w * 3 / 4;
        } else {
            w = h * 4 / 3;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        lp.width = w;
        lp.height = h;
        mSurfaceView.setLayoutParams(lp);

        camera_layout.getLayoutParams().height = h;
    }

    private MediaRecorderSystem mMediaRecorder;


    /**
     * A new recorder is bound to the preview surface's holder before prepare.
     */
    private void initMediaRecorder() {
        mMediaRecorder = new MediaRecorderSystem();
        mMediaRecorder.setSurfaceHolder(mSurfaceView.getHolder());
        mMediaRecorder.prepare();
    }

    private boolean mCreated;

    /**
     * After stopRecord the recorder is null, so a fresh one is built; otherwise the existing one
     * is prepared again with the flash box unchecked.
     */
    @Override
    public void onResume() {
        super.onResume();
        updataProgress(RECORD_TIME_MAX);
        if (mMediaRecorder == null) {
            initMediaRecorder();
        } else {
            mRecordLed.setChecked(false);
            mMediaRecorder.prepare();
        }
    }

    /**
     * stopRecord releases and nulls the recorder and sets mReleased, so the release below is
     * skipped after it; mReleased is then cleared for the next pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRecord();
        if (!mReleased && mMediaRecorder != null) {
            mMediaRecorder.release();
        }
        mReleased = false;
    }

    /**
     * Maps the touch ellipse to the camera's -1000..1000 area space. Example: view width 1000, x
     * 500, touchMajor 100 gives left (450*2000/1000)-1000 = -100 and right 100. It returns true
     * whenever the clamped rectangle is non-empty, whether or not focusing starts; a successful
     * focus re-applies the camera parameters.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean checkCameraFocus(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();

        // The rectangle is mapped from view pixels to the camera area range of -1000..1000 and
        // clamped to it below.
        int viewW = mSurfaceView.getWidth();
        int viewH = mSurfaceView.getHeight();
        Rect touchRect = new Rect(
                (int) ((x - touchMajor / 2) * 2000 / viewW - 1000),
                (int) ((y - touchMinor / 2) * 2000 / viewH - 1000),
                (int) ((x + touchMajor / 2) * 2000 / viewW - 1000),
                (int) ((y + touchMinor / 2) * 2000 / viewH - 1000));
        if (touchRect.right > 1000) {
            touchRect.right = 1000;
        }
        if (touchRect.bottom > 1000) {
            touchRect.bottom = 1000;
        }
        if (touchRect.left < -1000) {
            touchRect.left = -1000;
        }
        if (touchRect.top < -1000) {
            touchRect.top = -1000;
        }

        // A zero touch size gives left equal to right, so no focus request is made and false is
        // returned.
        if (touchRect.left < touchRect.right && touchRect.top < touchRect.bottom) {
            ArrayList<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            // Weight 1000 is the top of the Camera.Area weight range.
            focusAreas.add(new Camera.Area(touchRect, 1000));
            if (mMediaRecorder.manualFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                mMediaRecorder.prepareCameraParaments();
                                mMediaRecorder.changeParameters();
                            }
                        }
                    }, focusAreas)) {
                // Do nothing
            }
            return true;
        }
        return false;
    }


    /**
     * Once the recorder exists and the views are loaded, every event is consumed, but only
     * ACTION_DOWN starts a focus attempt.
     */
    private View.OnTouchListener mOnSurfaveViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mMediaRecorder == null || !mCreated) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (checkCameraFocus(event)) {
                        // Do nothing
                    }
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Shared end path for a tap on stop and for the countdown ending: stops and releases, hands
     * back videoPath, finishes.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            stopRecord();
            Intent intent = new Intent();
            intent.putExtra(VIDEO_PATH, videoPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Ticks each 1000 ms with the remaining time; onFinish after 240 s stops and returns the
     * video. stopRecord cancels it, so a manual stop prevents a later onFinish.
     */
    private CountDownTimer start_record = new CountDownTimer(RECORD_TIME_MAX, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            updataProgress(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            confirmListener.onClick(start_stop);
        }
    };

    /**
     * 停止按钮
     */
    private void stopRecord() {
        // Called from onPause and from confirmListener; when the recorder is already null, only
        // the flag, timer and controls are reset.
        isRecording = false;
        start_record.cancel();
        tipTitle.setText("点此拍摄");
        tip.setVisibility(View.VISIBLE);
        if (mMediaRecorder != null) {
            mMediaRecorder.stopRecord();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // Set even when no recorder existed, which keeps onPause from touching a recorder.
        mReleased = true;
        // 松开切换前后屏
        mCameraSwitch.setEnabled(true);
        if (MediaRecorderBase.isSupportFrontCamera()) {
            mCameraSwitch.setVisibility(View.VISIBLE);
        }
        // 松开闪光灯设置
        mRecordLed.setEnabled(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_camera_switcher:
                // The switcher is disabled for 1 s so repeated taps cannot switch cameras faster
                // than that.
                mCameraSwitch.setEnabled(false);
                mCameraSwitch.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCameraSwitch.setEnabled(true);
                    }
                }, 1000);
                // A lit flash is toggled off and unchecked before the camera changes.
                if (mRecordLed.isChecked()) {
                    if (mMediaRecorder != null) {
                        mMediaRecorder.toggleFlashMode();
                    }
                    mRecordLed.setChecked(false);
                }
                if (mMediaRecorder != null) {
                    mMediaRecorder.switchCamera();
                }
                // Flash is disabled while the front camera is active.
                if (mMediaRecorder.isFrontCamera()) {
                    mRecordLed.setEnabled(false);
                } else {
                    mRecordLed.setEnabled(true);
                }
                break;
            case R.id.record_camera_led:
                // Flash toggles only on the back camera.
                if (mMediaRecorder != null && !mMediaRecorder.isFrontCamera()) {
                    if (mMediaRecorder != null) {
                        mMediaRecorder.toggleFlashMode();
                    }
                }
                break;
            case R.id.start_stop:
                // After starting, the button is disabled for 1 s so a double tap cannot stop at
                // once; after stopping it stays disabled as the activity finishes.
                if (!isRecording) {
                    record();
                    start_stop.setEnabled(false);
                    start_stop.postDelayed(new Runnable() {
                        public void run() {
                            start_stop.setEnabled(true);
                        }
                    }, 1000);
                } else {
                    stop();
                    start_stop.setEnabled(false);
                }
                break;
            // Closes without setting a result; control then reaches default, which only breaks.
            case R.id.close_btn:
                this.finish();
            default:
                break;
        }
    }


    /**
     * 开始录制
     */
    private void record() {
        // The switcher is hidden while recording; the path is read only after startRecord, then
        // the countdown starts and isRecording is set.
        mCameraSwitch.setVisibility(View.GONE);
        mMediaRecorder.startRecord();
        videoPath = mMediaRecorder.getCurrentVideoPath();

        start_record.start();

        tipTitle.setText("点此停止");
        tip.setVisibility(View.GONE);
        isRecording = true;

    }

    /**
     * 点停止
     */
    private void stop() {
        confirmListener.onClick(start_stop);
    }


    /**
     * 设置跟新进度条
     *
     * @param ms 剩余时间
     */
    private void updataProgress(long ms) {
        // Turns remaining ms into elapsed seconds. Example: 175400 ms truncates to 175, so cur is
        // 240-175 = 65; the bar shows 65 and the text "01:05/04:00". The leading "0" gives
        // two-digit minutes only below 10.
        int cur = RECORD_TIME_MAX / 1000 - (int) (ms / 1000);
        record_progress.setProgress(cur);
        String progres = "0" + cur / 60;
        progres += ":";
        progres += cur % 60 >= 10 ? cur % 60 : ("0" + cur % 60);
        progres += "/0";
        progres += (RECORD_TIME_MAX / 1000) / 60;
        progres += ":00";
        progress_text.setText(progres);
    }


    @Override
    public void orientationChanged(int currentOrientation) {
        // Orientation 0 shows the tips and 1 hides them; other values leave them as they are.
        if (currentOrientation == 0) {
            tipsView.setVisibility(View.VISIBLE);
        } else if (currentOrientation == 1) {
            tipsView.setVisibility(View.GONE);
        }
    }
}
