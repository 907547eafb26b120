// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices. This is the accessor interface Realm generates for the model PictureRecord, under its
// shrunk name; it declares the accessors that PictureRecord implements.
package io.realm;

import java.util.Date;

public interface f {
    void a(Boolean selected);
    void b(Boolean selected);
    void c(Boolean selected);
    void a(boolean processed);
    void b(Date lastModifyDate);
    void a(String title);
    void c(Date lastViewDate);
    void d(Date uploadDate);
    void a(Date createDate);
    Boolean x_();
    Boolean f();
    boolean a();
    Date d();
    String g();
    Date e();
    Date b();
    Date j();
    Date k();
    void e(Date syncDate);
    Long h();
    Boolean i();
}
