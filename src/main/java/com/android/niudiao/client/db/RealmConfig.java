/*
 * Supplies the Realm configuration that BaseDB.getRealm opens, with one file per user id.
 */
package com.android.niudiao.client.db;

import com.android.niudiao.client.util.GlobalConstants;

import io.realm.DynamicRealm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

public class RealmConfig {
    public static class ArtDBMigration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        }
    }
    /**
     * Rebuilt on each call, so changing GlobalConstants.userid switches files for later opens:
     * "42" gives DB42.realm, null gives DBdefault.realm. A schema mismatch with version 20 deletes
     * the file rather than migrating it.
     */
    public static RealmConfiguration getConfig() {
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("DB" + (GlobalConstants.userid != null ? GlobalConstants.userid: "default") + ".realm")
                .schemaVersion(20L)
                .deleteRealmIfMigrationNeeded()
                .build();
        return realmConfiguration;
    }
}
