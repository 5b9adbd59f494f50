/*
 * Stores upload records (VideoRealmObject) in the current user's Realm file, using the same
 * synchronous write and copy-then-close read pattern as PostDB. Besides insert, lookup and delete,
 * it updates status fields in place. When it deletes a single record, it also removes the file
 * named by that record's path.
 */
package com.android.niudiao.client.db;

import com.android.niudiao.client.util.FileUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class UploadDB extends BaseDB {
    public void insertOrUpdate(final VideoRealmObject picRealmObject) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(picRealmObject);
            }
        });
    }
    public List<VideoRealmObject> fetchAll() {
        Realm realm = getRealm();
        // date is a String in VideoRealmObject, so this sort is lexicographic: "10" comes before
        // "9" unless the values share a fixed-width format.
        RealmResults<VideoRealmObject> result =  realm.where(VideoRealmObject.class).findAllSorted("date", Sort.ASCENDING);
        if (result == null) {
            return null;
        }
        List<VideoRealmObject> copy = realm.copyFromRealm(result);
        realm.close();
        return copy;
    }
    public VideoRealmObject fetchArtPicById(final String _id) {
        Realm realm = getRealm();
        VideoRealmObject result =  realm.where(VideoRealmObject.class).equalTo("_id", _id).findFirst();
        if (result == null) {
            realm.close();
            return null;
        }
        VideoRealmObject copy = realm.copyFromRealm(result);
        realm.close();
        return copy;
    }

    /**
     * Writes video_state, not state; an _id with no match leaves the database unchanged.
     */
    public void updateStateById(final String _id, final int state) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                VideoRealmObject guest = realm.where(VideoRealmObject.class)
                        .equalTo("_id", _id).findFirst();
                if (guest != null)
                    guest.realmSet$video_state(state);
            }
        });
    }
    public void updateStateAll() {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Every record whose state is 0 or 1 gets state 2: with records at 0, 1, 2 and 3,
                // the first two change and the others stay as they are.
                RealmResults<VideoRealmObject> guests = realm.where(VideoRealmObject.class)
                        .equalTo("state", 1).or().equalTo("state", 0)
                        .findAll();
                for (VideoRealmObject guest : guests) {
                    guest.realmSet$state(2);
                }
            }
        });
    }
    public void deleteArtPicById(final String _id) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                VideoRealmObject result =  realm.where(VideoRealmObject.class).equalTo("_id", _id).findFirst();
                if (result != null) {
                    // The path is read before deleteFromRealm because a deleted managed object can
                    // no longer be read.
                    String path = result.realmGet$path();
                    result.deleteFromRealm();
                    FileUtils.deleteFile(path);
                }
            }
        });
    }

    public void deleteArtPicAll() {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes rows only; unlike deleteArtPicById, it leaves the files named by path in
                // place.
                realm.delete(VideoRealmObject.class);
            }
        });
    }
}
