// Stands for Realm's generated-proxy marker; the in-memory stand-in makes no proxies, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
