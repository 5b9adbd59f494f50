/*
 * Defines the Realm-stored upload record: a UUID primary key plus string and integer fields for
 * the owner, picture and its size, progress and status counters, local file path, and a parallel
 * set of video fields. The realmGet$/realmSet$ methods implement the proxy interface by reading
 * and writing the plain fields, and UploadDB calls these setters on managed query results inside
 * its transactions. getSavePath derives a per-record directory from _id.
 */
package com.android.niudiao.client.db;

import com.android.niudiao.client.MainApplication;

import io.realm.RealmObject;
import io.realm.VideoRealmObjectRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.File;
import java.util.UUID;

public class VideoRealmObject extends RealmObject implements VideoRealmObjectRealmProxyInterface {
    @PrimaryKey
    public String _id;
    /**
     * Kept as a String, which UploadDB.fetchAll sorts as text rather than as a number.
     */
    public String date;
    public String id;
    public String userid;
    public String pic;
    public int pic_w;
    public int pic_h;
    public int progress;
    /**
     * Local file that UploadDB.deleteArtPicById passes to FileUtils.deleteFile when it deletes
     * this record.
     */
    public String path;
    /**
     * UploadDB.updateStateAll moves the values 0 and 1 to 2 and leaves any other value alone.
     */
    public int state;
    public String video_url;
    public String video_path;
    public String video_size;
    public int video_progress;
    /**
     * Separate from state: UploadDB.updateStateById writes this field and leaves state untouched.
     */
    public int video_state;

    public String content;
    public String filesize;
    public String duration;

    public VideoRealmObject() {
        // True only when the instance is Realm's proxy subclass; a plain new VideoRealmObject
        // skips the context injection and only gets the random _id.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A fresh random _id on every new instance means insertOrUpdate adds a row unless _id is
        // first set to an existing key.
        realmSet$_id(UUID.randomUUID().toString());
    }

    public String getSavePath() {
        // Falls back to the cache directory only when the dataDir path does not exist. Either way
        // the result is <base>/video/<_id>, created with mkdirs if absent, which is the same
        // folder layout PostRealmObject.getSavePath uses.
        String appDir = MainApplication.getInstance().getApplicationInfo().dataDir;
        File file = new File(appDir);
        if (!file.exists())
            appDir = MainApplication.getInstance().getCacheDir().getAbsolutePath();
        String savePath =appDir + String.format("/video/%s", realmGet$_id());
        file = new File(savePath);
        if (!file.exists())
            file.mkdirs();
        return savePath;
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$filesize() {
        return filesize;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public String realmGet$pic() {
        return pic;
    }

    @Override
    public int realmGet$pic_h() {
        return pic_h;
    }

    @Override
    public int realmGet$pic_w() {
        return pic_w;
    }

    @Override
    public int realmGet$progress() {
        return progress;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$userid() {
        return userid;
    }

    @Override
    public String realmGet$video_path() {
        return video_path;
    }

    @Override
    public int realmGet$video_progress() {
        return video_progress;
    }

    @Override
    public String realmGet$video_size() {
        return video_size;
    }

    @Override
    public int realmGet$video_state() {
        return video_state;
    }

    @Override
    public String realmGet$video_url() {
        return video_url;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$duration(String duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$filesize(String filesize) {
        this.filesize = filesize;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    @Override
    public void realmSet$pic_h(int pic_h) {
        this.pic_h = pic_h;
    }

    @Override
    public void realmSet$pic_w(int pic_w) {
        this.pic_w = pic_w;
    }

    @Override
    public void realmSet$progress(int progress) {
        this.progress = progress;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    @Override
    public void realmSet$video_path(String video_path) {
        this.video_path = video_path;
    }

    @Override
    public void realmSet$video_progress(int video_progress) {
        this.video_progress = video_progress;
    }

    @Override
    public void realmSet$video_size(String video_size) {
        this.video_size = video_size;
    }

    @Override
    public void realmSet$video_state(int video_state) {
        this.video_state = video_state;
    }

    @Override
    public void realmSet$video_url(String video_url) {
        this.video_url = video_url;
    }
}
