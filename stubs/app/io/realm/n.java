// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices. This is the accessor interface Realm generates for the model Picture, under its
// shrunk name; it declares the accessors that Picture implements.
package io.realm;

import java.util.Date;

public interface n {
    Long j();
    String n();
    String o();
    String m();
    Date k();
    Date i();
    Date l();
    void b(String url);
    void c(String urlNoFilter);
    void a(Date createDate);
    void b(Date lastModifyDate);
    void c(Date photoDate);
    void a(String thumbnailUrl);
}
