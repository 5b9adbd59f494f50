package com.android.niudiao.client.videorecorder;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview for the video recorder: opens the back or front camera on the SurfaceHolder once
 * the surface exists and prepare was called, and handles switching, torch and touch focus.
 * Subclasses do the recording.
 */
public abstract class MediaRecorderBase implements SurfaceHolder.Callback {
    protected static final int PREVIEW_WIDTH = 640;
    protected static final int PREVIEW_HEIGHT = 480;

    protected Camera camera;
    protected Camera.Parameters mParameters;
    protected SurfaceHolder mSurfaceHolder;
    protected int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean mPrepared;
    private boolean mSurfaceCreated;

    public static boolean isSupportFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    public abstract void startRecord();

    public abstract void stopRecord();

    public abstract String getCurrentVideoPath();

    public void setSurfaceHolder(SurfaceHolder holder) {
        if (holder != null) {
            holder.addCallback(this);
            mSurfaceHolder = holder;
            mSurfaceCreated = holder.getSurface() != null && holder.getSurface().isValid();
        }
    }

    /**
     * Starts the preview now if the surface exists, else as soon as it is created.
     */
    public void prepare() {
        mPrepared = true;
        if (mSurfaceCreated && camera == null) {
            startPreview();
        }
    }

    public boolean isFrontCamera() {
        return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void switchCamera() {
        mCameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        stopPreview();
        startPreview();
    }

    public void toggleFlashMode() {
        if (camera != null && mParameters != null && mParameters.getSupportedFlashModes() != null
                && mParameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(mParameters.getFlashMode());
            mParameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            changeParameters();
        }
    }

    /**
     * Focuses (and meters) on the given areas; false when there is no camera to focus.
     */
    public boolean manualFocus(Camera.AutoFocusCallback callback, List<Camera.Area> focusAreas) {
        if (camera == null || mParameters == null) {
            return false;
        }
        try {
            camera.cancelAutoFocus();
            if (mParameters.getMaxNumFocusAreas() > 0) {
                mParameters.setFocusAreas(focusAreas);
            }
            if (mParameters.getMaxNumMeteringAreas() > 0) {
                mParameters.setMeteringAreas(focusAreas);
            }
            if (mParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(mParameters);
            camera.autoFocus(callback);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the recording parameters on mParameters: a 640x480 preview when offered, continuous
     * video focus and the recording hint.
     */
    public void prepareCameraParaments() {
        if (mParameters == null) {
            return;
        }
        for (Camera.Size size : mParameters.getSupportedPreviewSizes()) {
            if (size.width == PREVIEW_WIDTH && size.height == PREVIEW_HEIGHT) {
                mParameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            }
        }
        List<String> focusModes = mParameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mParameters.setRecordingHint(true);
    }

    public void changeParameters() {
        if (camera != null && mParameters != null) {
            try {
                camera.setParameters(mParameters);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    protected void startPreview() {
        if (camera != null || mSurfaceHolder == null) {
            return;
        }
        try {
            camera = Camera.open(mCameraId);
            mParameters = camera.getParameters();
            prepareCameraParaments();
            changeParameters();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(mSurfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPreview();
        }
    }

    protected void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
            mParameters = null;
        }
    }

    public void release() {
        stopPreview();
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        mPrepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        mSurfaceCreated = true;
        if (mPrepared) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        stopPreview();
    }
}
