/*
 * Stores post records in the current user's Realm file. Writes go through the inherited
 * synchronous transaction helper. Reads open an instance, query PostRealmObject, copy the matches
 * out with copyFromRealm and close the instance, so callers get detached objects.
 */
package com.android.niudiao.client.db;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class PostDB extends BaseDB {
    public void insertOrUpdate(final PostRealmObject postRealmObject) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Matches on the _id primary key: an existing row with that _id is overwritten,
                // otherwise a row is added, and a freshly constructed object carries a new random
                // _id and so is always added.
                realm.insertOrUpdate(postRealmObject);
            }
        });
    }
    public List<PostRealmObject> fetchAll() {
        Realm realm = getRealm();
        RealmResults<PostRealmObject> result =  realm.where(PostRealmObject.class).findAllSorted("date", Sort.ASCENDING);
        if (result == null) {
            return null;
        }
        // Copying before close keeps the returned objects readable after the Realm instance is
        // closed.
        List<PostRealmObject> copy = realm.copyFromRealm(result);
        realm.close();
        return copy;
    }
    public PostRealmObject fetchArtPicById(final String _id) {
        Realm realm = getRealm();
        PostRealmObject result =  realm.where(PostRealmObject.class).equalTo("_id", _id).findFirst();
        if (result == null) {
            realm.close();
            return null;
        }
        PostRealmObject copy = realm.copyFromRealm(result);
        realm.close();
        return copy;
    }

    public void deleteArtPicById(final String _id) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                PostRealmObject result =  realm.where(PostRealmObject.class).equalTo("_id", _id).findFirst();
                if (result != null)
                    result.deleteFromRealm();
            }
        });
    }

    public void deleteArtPicAll() {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(PostRealmObject.class);
            }
        });
    }
}
