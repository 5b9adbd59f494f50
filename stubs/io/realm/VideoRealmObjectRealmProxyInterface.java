// Stands for the interface Realm's annotation processor generates for db.VideoRealmObject: its realmGet$/realmSet$ accessors.
package io.realm;

public interface VideoRealmObjectRealmProxyInterface {
    String realmGet$_id();
    void realmSet$_id(String value);

    String realmGet$content();
    void realmSet$content(String value);

    String realmGet$date();
    void realmSet$date(String value);

    String realmGet$duration();
    void realmSet$duration(String value);

    String realmGet$filesize();
    void realmSet$filesize(String value);

    String realmGet$id();
    void realmSet$id(String value);

    String realmGet$path();
    void realmSet$path(String value);

    String realmGet$pic();
    void realmSet$pic(String value);

    int realmGet$pic_h();
    void realmSet$pic_h(int value);

    int realmGet$pic_w();
    void realmSet$pic_w(int value);

    int realmGet$progress();
    void realmSet$progress(int value);

    int realmGet$state();
    void realmSet$state(int value);

    String realmGet$userid();
    void realmSet$userid(String value);

    String realmGet$video_path();
    void realmSet$video_path(String value);

    int realmGet$video_progress();
    void realmSet$video_progress(int value);

    String realmGet$video_size();
    void realmSet$video_size(String value);

    int realmGet$video_state();
    void realmSet$video_state(int value);

    String realmGet$video_url();
    void realmSet$video_url(String value);
}
