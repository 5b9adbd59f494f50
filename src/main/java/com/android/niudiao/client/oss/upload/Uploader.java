/*
 * Runnable describing one file upload for a VideoRealmObject: bucket, object key, local file path,
 * and the record whose fields it updates. Its progress, state, url and size setters write both to
 * the Uploader and to the record. For TYPE_IMG they use the image fields (progress, state, pic,
 * filesize) and for TYPE_VIDEO the video fields, while for TYPE_AUDIO only the Uploader's own
 * field changes. run hands the object to AliyunOSS.asyncResumableUpload.
 */
package com.android.niudiao.client.oss.upload;

import com.android.niudiao.client.db.VideoRealmObject;
import com.android.niudiao.client.oss.AliyunOSS;

public class Uploader implements Runnable{

    public VideoRealmObject picRealmObject;

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    /**
     * Set by UploadThreadManager.setPause on each Uploader it holds; this class only stores it.
     */
    private boolean isPause;



    public String getUid(){
        return _id;
    }


    private String bucketName;
    private String objectKey;
    private String uploadFilePath;

    private int progress;

    public int getProgress() {
        return progress;
    }

    /**
     * With type 2, setProgress(40) stores 40 here and in the record's video_progress.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (type == TYPE_IMG) {
            picRealmObject.realmSet$progress(progress);
        } else if (type == TYPE_VIDEO) {
            picRealmObject.realmSet$video_progress(progress);
        }
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (type == TYPE_IMG) {
            picRealmObject.realmSet$state(state);
        } else if (type == TYPE_VIDEO) {
            picRealmObject.realmSet$video_state(state);
        }

    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        if (type == TYPE_IMG) {
            picRealmObject.realmSet$pic(url);

        } else if (type == TYPE_VIDEO) {
            picRealmObject.realmSet$video_url(url);

        }

    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
        if (type == TYPE_IMG) {
            picRealmObject.realmSet$filesize(fileSize);

        } else if (type == TYPE_VIDEO) {
            picRealmObject.realmSet$video_size(fileSize);

        }
    }

    public String getFileSize() {
        return fileSize;
    }

    private String fileSize;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * _id is the record key used in object names and events, while id is a separate field copied
     * from the record.
     */
    private String _id;

    public static final int IMG_COVER = 0;
    public static final int IMG_VIDEO = 2;

    public static final int TYPE_IMG = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * picRealmObject must not be null. Its path or video_path, id and _id are read once here, so
     * later changes to those record fields do not reach this Uploader.
     */
    public Uploader(String bucketName, String objectKey, VideoRealmObject picRealmObject, int type) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.picRealmObject = picRealmObject;
        if (type == TYPE_IMG) {
            uploadFilePath = picRealmObject.realmGet$path();
        } else if (type == TYPE_VIDEO) {
            uploadFilePath = picRealmObject.realmGet$video_path();
        }
        // Every type other than image reads from video_path.
        if (type != TYPE_IMG) {
            uploadFilePath = picRealmObject.realmGet$video_path();
        }
        this.id = picRealmObject.realmGet$id();
        this._id = picRealmObject.realmGet$_id();
        this.type = type;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    // Each instance uploads one file
    @Override
    public void run() {

        // Each run builds a fresh AliyunOSS client.
        AliyunOSS oss = new AliyunOSS.Builder().build();
        oss.asyncResumableUpload(this);

    }

}
