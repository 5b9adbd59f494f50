// Stands for the interface Realm's annotation processor generates for db.PostRealmObject: its realmGet$/realmSet$ accessors.
package io.realm;

public interface PostRealmObjectRealmProxyInterface {
    String realmGet$_id();
    void realmSet$_id(String value);

    String realmGet$contents();
    void realmSet$contents(String value);

    String realmGet$coverimg();
    void realmSet$coverimg(String value);

    long realmGet$date();
    void realmSet$date(long value);

    boolean realmGet$isArticles();
    void realmSet$isArticles(boolean value);

    String realmGet$title();
    void realmSet$title(String value);
}
