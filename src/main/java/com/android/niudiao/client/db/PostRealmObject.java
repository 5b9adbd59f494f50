/*
 * Defines the Realm-stored post record with a UUID primary key, a numeric date that PostDB sorts
 * on, text and cover image fields and an isArticles flag. The realmGet$/realmSet$ methods
 * implement the proxy interface by reading and writing the plain fields, and getSavePath derives a
 * per-record directory on local storage.
 */
package com.android.niudiao.client.db;

import com.android.niudiao.client.MainApplication;

import io.realm.PostRealmObjectRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.File;
import java.util.UUID;

public class PostRealmObject extends RealmObject implements PostRealmObjectRealmProxyInterface {
    @PrimaryKey
    public String _id;
    public long date;
    public String title;
    public String contents;
    public String coverimg;
    public boolean isArticles;
    public PostRealmObject () {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every new instance gets a random _id, so insertOrUpdate treats it as a new row unless
        // _id is reassigned first.
        realmSet$_id(UUID.randomUUID().toString());
    }

    public String getSavePath() {
        String appDir = MainApplication.getInstance().getApplicationInfo().dataDir;
        File file = new File(appDir);
        if (!file.exists())
            appDir = MainApplication.getInstance().getCacheDir().getAbsolutePath();
        // Builds <dataDir>/video/<_id>, or uses the cache directory in place of dataDir when
        // dataDir does not exist; VideoRealmObject uses the same video folder, and the distinct
        // _id values keep the subdirectories apart.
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
    public String realmGet$contents() {
        return contents;
    }

    @Override
    public String realmGet$coverimg() {
        return coverimg;
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public boolean realmGet$isArticles() {
        return isArticles;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$contents(String contents) {
        this.contents = contents;
    }

    @Override
    public void realmSet$coverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$isArticles(boolean isArticles) {
        this.isArticles = isArticles;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
