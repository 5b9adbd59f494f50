/*
 * Wraps Realm access for the per-user database: initRealm prepares the library, getRealm opens an
 * instance from RealmConfig and records it in mRealm, and subclasses run writes through
 * executeTransactionSync, which opens, commits and closes in one call.
 */
package com.android.niudiao.client.db;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class BaseDB {
    public Realm mRealm;
    public static void initRealm(Context ctx) {
        Realm.init(ctx);
        // getRealm passes RealmConfig.getConfig() explicitly, so this default configuration does
        // not decide which file getRealm opens.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }
    public Realm getRealm() {
        mRealm = Realm.getInstance(RealmConfig.getConfig());
        return mRealm;
    }

    public void deleteAllData() {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
    }

    protected void executeTransactionSync(Realm.Transaction transaction) {
        getRealm().executeTransaction(transaction);
        // This closes the instance just opened because getRealm stored that same instance in
        // mRealm.
        mRealm.close();
    }

    protected void executeTransactionAsync(final Realm.Transaction transaction, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        getRealm().executeTransactionAsync(transaction, onSuccess, onError);
    }
}
