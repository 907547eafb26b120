// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices. This is the accessor interface Realm generates for the model FilterSettings; it declares
// the accessors that FilterSettings implements.
package io.realm;

import java.util.Date;

public interface FilterSettingsRealmProxyInterface {
    Long realmGet$id();
    Integer realmGet$filterId();
    Integer realmGet$lightLeakId();
    Integer realmGet$dustId();
    Float realmGet$filterStrength();
    Float realmGet$lightLeakStrength();
    Float realmGet$dustStrength();
    Boolean realmGet$showDate();
    Date realmGet$date();
    Boolean realmGet$enabled();
    void realmSet$showDate(Boolean showDate);
    void realmSet$filterId(Integer filterId);
    void realmSet$lightLeakId(Integer lightLeakId);
    void realmSet$dustId(Integer dustId);
    void realmSet$filterStrength(Float filterStrength);
    void realmSet$lightLeakStrength(Float lightLeakStrength);
    void realmSet$dustStrength(Float dustStrength);
    void realmSet$date(Date date);
    void realmSet$enabled(Boolean enabled);
}
