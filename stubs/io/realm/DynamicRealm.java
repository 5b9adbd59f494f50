// Stands for Realm's DynamicRealm handed to a RealmMigration; the in-memory stand-in never migrates.
package io.realm;

public class DynamicRealm {
}
