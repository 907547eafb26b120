// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices. This is the accessor interface Realm generates for the model Picture; it declares
// the accessors that Picture implements.
package io.realm;

import java.util.Date;

public interface PictureRealmProxyInterface {
    Long realmGet$id();
    String realmGet$url();
    String realmGet$urlNoFilter();
    String realmGet$thumbnailUrl();
    Date realmGet$lastModifyDate();
    Date realmGet$createDate();
    Date realmGet$photoDate();
    void realmSet$url(String url);
    void realmSet$urlNoFilter(String urlNoFilter);
    void realmSet$createDate(Date createDate);
    void realmSet$lastModifyDate(Date lastModifyDate);
    void realmSet$photoDate(Date photoDate);
    void realmSet$thumbnailUrl(String thumbnailUrl);
}
