// Stands for Realm's RealmObject base class; a stored (managed) instance knows its in-memory store.
package io.realm;

public abstract class RealmObject {
    transient Realm.Store store;

    public void deleteFromRealm() {
        store.remove(this);
    }
}
