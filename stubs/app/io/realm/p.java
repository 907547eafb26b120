// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices. This is the accessor interface Realm generates for the model EffectSettings, under its
// shrunk name; it declares the accessors that EffectSettings implements.
package io.realm;

public interface p {
    Long m();
    Integer y();
    Integer x();
    Integer l();
    Integer k();
    Integer j();
    Integer i();
    Integer h();
    Integer g();
    Integer f();
    Integer e();
    Integer d();
    Integer c();
    Integer b();
    Integer a();
    Integer o();
    Integer p();
    Integer r();
    Integer s();
    Long z();
    Boolean n();
    Float q();
    String t();
    void a(Long pictureId);
    void t(Integer edgeId);
    void s(Integer paddingId);
    void l(Integer saturationId);
    void k(Integer brightnessId);
    void j(Integer contrastId);
    void i(Integer blurId);
    void h(Integer sharpenId);
    void g(Integer colorId);
    void f(Integer scratchId);
    void e(Integer flareId);
    void d(Integer vignetteId);
    void c(Integer dustId);
    void b(Integer lightLeakId);
    void a(Integer filterId);
    void m(Integer oId);
    void n(Integer i);
    void o(Integer i);
    void p(Integer i);
    void a(Boolean b);
    void a(Float intensity);
    void a(String filterName);
    void q(Integer overlayId);
    Integer u();
    void r(Integer textureId);
    Integer v();
    void b(String textureName);
    String w();
    Integer A();
    void u(Integer borderId);
    Integer B();
    void v(Integer grainId);
    Integer C();
    void w(Integer frameId);
    Integer D();
    void x(Integer glowId);
}
