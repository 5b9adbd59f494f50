package com.android.niudiao.client.videorecorder;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.util.FileUtils;

import java.io.File;

/**
 * Records the camera preview with Android's MediaRecorder into a new mp4 in the app's "record"
 * cache folder.
 */
public class MediaRecorderSystem extends MediaRecorderBase implements MediaRecorder.OnErrorListener {
    private MediaRecorder mMediaRecorder;
    private String mVideoPath;
    private boolean mRecording;

    @Override
    public void startRecord() {
        if (camera == null || mRecording) {
            return;
        }
        mVideoPath = new File(FileUtils.getCacheDir(MainApplication.getContext(), "record"),
                System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            camera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(camera);
            mMediaRecorder.setOnErrorListener(this);
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setProfile(CamcorderProfile.get(mCameraId, CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW));
            mMediaRecorder.setOrientationHint(isFrontCamera() ? 270 : 90);
            mMediaRecorder.setOutputFile(mVideoPath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecording = true;
        } catch (Exception e) {
            e.printStackTrace();
            stopRecord();
        }
    }

    @Override
    public void stopRecord() {
        if (mMediaRecorder != null) {
            try {
                if (mRecording) {
                    mMediaRecorder.stop();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
        mRecording = false;
    }

    @Override
    public String getCurrentVideoPath() {
        return mVideoPath;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        stopRecord();
    }
}
