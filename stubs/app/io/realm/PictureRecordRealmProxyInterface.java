// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices. This is the accessor interface Realm generates for the model PictureRecord; it declares
// the accessors that PictureRecord implements.
package io.realm;

import java.util.Date;

public interface PictureRecordRealmProxyInterface {
    Boolean realmGet$selected();
    Boolean realmGet$starred();
    boolean realmGet$processed();
    Date realmGet$lastModifyDate();
    String realmGet$title();
    Date realmGet$lastViewDate();
    Date realmGet$createDate();
    Date realmGet$uploadDate();
    Date realmGet$syncDate();
    Long realmGet$sortOrder();
    Boolean realmGet$shared();
    void realmSet$selected(Boolean selected);
    void realmSet$starred(Boolean starred);
    void realmSet$shared(Boolean shared);
    void realmSet$processed(boolean processed);
    void realmSet$lastModifyDate(Date lastModifyDate);
    void realmSet$title(String title);
    void realmSet$lastViewDate(Date lastViewDate);
    void realmSet$uploadDate(Date uploadDate);
    void realmSet$createDate(Date createDate);
    void realmSet$syncDate(Date syncDate);
}
