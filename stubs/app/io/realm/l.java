// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices. This is the accessor interface Realm generates for the model FilterSettings, under its
// shrunk name; it declares the accessors that FilterSettings implements.
package io.realm;

import java.util.Date;

public interface l {
    Long a();
    Integer z_();
    Integer d();
    Integer e();
    Float f();
    Float g();
    Float h();
    Boolean b();
    Date j();
    Boolean i();
    void a(Boolean showDate);
    void a(Integer filterId);
    void b(Integer lightLeakId);
    void c(Integer dustId);
    void a(Float intensity);
    void b(Float intensity);
    void c(Float intensity);
    void a(Date date);
    void b(Boolean enabled);
}
