/*
 * Implements request handlers that each take a typed request and a bj callback, pass the request's
 * fields to r.k and r.g, wrap the callback with the shared h in a pi, and hand the extracted
 * values to one matching method of the bh in f_4. Three handlers, C3, Q8 and g9, also work through
 * the pk in g, keyed by a string from the request. They may end early, may attach a uk built from
 * g.d(), register with g.b, and give f_4 an mk over g instead of the bare pi. All handlers share
 * f_4, g and the static h.
 */
package f.i.b.c.j.i;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import f.i.b.c.e.p.r;
import auth.credential.z;

/**
 * Validates incoming requests and forwards them to the {@link bh} client.
 */
public final class ti extends dj {
  
  /**
   * The one bh that every handler forwards to; it is built once in the constructor from a qj and
   * never reassigned.
   */
  public final bh f_4;
  
  /**
   * Used only by C3, Q8 and g9, which call its a, b, c, d and e methods with a string key from the
   * request. The same instance serves every call on this object and is built from the same Context
   * as f_4's config.
   */
  public final pk g;
  
  /**
   * Static, so every instance and every pi created here share it; M0 also writes its message
   * through it.
   */
  public static final f.i.b.c.e.q.a h = new f.i.b.c.e.q.a("FirebaseAuth", new String[]{"FirebaseAuthFallback:"});
  
  /**
   * Both context and key go to r.k and r.g before use; the qj is then built from them plus pj.b(),
   * with its last three arguments null.
   */
  public ti(Context context, String key) {
    r.k(context);
    pj pjSettings = pj.b();
    r.g(key);
    qj config = new qj(context, key, pjSettings, null, null, null);
    this.f_4 = new bh(config);
    this.g = new pk(context);
  }
  
  /**
   * Returns whether the app hash may be appended to the request; logs when it is not.
   */
  public static boolean M0(long value, boolean enabled) {
    // Both conditions are needed. Value 0 with enabled true, or value 5 with enabled false, falls
    // through to the message and returns false; only value 5 with enabled true returns true.
    if (value > 0L && enabled) {
      return true;
    }
    h.h("App hash will not be appended to the request.");
    return false;
  }
  
  @Override
  public final void A8(de request, bj callback) {
    r.k(request);
    r.k(callback);
    f_4.t(request.a(), new pi(callback, h));
  }
  
  @Override
  public final void B8(je request, bj callback) {
    r.k(request);
    r.g(request.a());
    r.g(request.j());
    r.k(callback);
    // The first argument to z is always null here; only the request's a, j and u values are sent.
    f_4.z(null, request.a(), request.j(), request.u(), new pi(callback, h));
  }
  
  @Override
  public final void C3(qe request, bj callback) throws RemoteException {
    r.k(request);
    r.k(callback);
    String str = request.j();
    pi apiCallback = new pi(callback, h);
    // The key comes from request.j(). When g.a returns true for it, request.U() decides: false
    // hands the pi to g.c and returns without reaching f_4, while true calls g.e on the key and
    // goes on.
    if (g.a(str))
    {
      if (!request.U()) {
        g.c(apiCallback, str);
        return;
      }
      g.e(str);
    }
    // The same l and bool feed both M0 and g.b, so one pair decides whether a uk is attached and
    // is also what g.b receives.
    long l = request.E();
    boolean bool = request.Z();
    nm outgoingRequest = nm.b(request.a(), request.j(), request.u(), request.W(), request.V());
    // A uk from g.d() is attached only when l > 0 and bool is true; for l = 0 the request is sent
    // without it.
    if (M0(l, bool)) {
      outgoingRequest.d(new uk(g.d()));
    }
    // g.b runs before the send, and mk receives g, the pi and the same key, linking the response
    // path back to this entry in g.
    g.b(str, apiCallback, l, bool);
    bh client = f_4;
    pk tracker = g;
    mk trackedCallback = new mk(tracker, apiCallback, str);
    client.O(outgoingRequest, trackedCallback);
  }
  
  @Override
  public final void d9(he request, bj callback) {
    r.k(request);
    r.g(request.a());
    r.k(callback);
    // The wm is built from the request's a and j values; only a was passed to r.g.
    wm assertion = new wm(request.a(), request.j());
    f_4.r(assertion, new pi(callback, h));
  }
  
  @Override
  public final void F5(ye request, bj callback) {
    r.k(request);
    r.g(request.a());
    r.g(request.j());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    String str = request.j();
    pi apiCallback = new pi(callback, h);
    client.M(str1, str, apiCallback);
  }
  
  @Override
  public final void F7(@NonNull vd request, bj callback) throws RemoteException {
    r.k(request);
    r.g(request.a());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    client.D(str1, request.j(), new pi(callback, h));
  }
  
  @Override
  public final void I1(rd request, bj callback) throws RemoteException {
    r.k(callback);
    r.k(request);
    // The credential is converted with hk.a before sending, and the string from request.a()
    // travels with it.
    z credential = request.j();
    r.k(credential);
    String str = request.a();
    r.g(str);
    bh client = f_4;
    client.J(null, str, hk.a(credential), new pi(callback, h));
  }
  
  @Override
  public final void J5(wc request, bj callback) throws RemoteException {
    r.k(request);
    r.g(request.a());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    client.E(str1, request.j(), new pi(callback, h));
  }
  
  @Override
  public final void J6(sc request, bj callback) {
    r.k(request);
    r.g(request.a());
    r.g(request.j());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    String str = request.j();
    pi apiCallback = new pi(callback, h);
    client.v(str1, str, apiCallback);
  }
  
  @Override
  public final void L3(id request, bj callback) {
    r.k(request);
    r.k(callback);
    r.g(request.a());
    f_4.q(request.a(), new pi(callback, h));
  }
  
  @Override
  public final void M1(yc request, bj callback) throws RemoteException {
    r.k(request);
    r.g(request.a());
    r.g(request.j());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    String str = request.j();
    client.F(str1, str, request.u(), new pi(callback, h));
  }
  
  @Override
  public final void N2(ed request, bj callback) throws RemoteException {
    r.k(request);
    r.k(callback);
    bh client = f_4;
    // The cl is assembled from the request's u, its j's W and E, and the request's own E, while u
    // is also passed separately.
    client.P(null, cl.b(request.u(), request.j().W(), request.j().E(), request.E()), request.u(), new pi(callback, h));
  }
  
  @Override
  public final void Q8(se request, bj callback) throws RemoteException {
    r.k(request);
    r.k(callback);
    // Q8 follows C3's sequence with different sources: the key is request.j().U(), the early-exit
    // flag is request.V(), and l and bool come from U() and f0().
    String str2 = request.j().U();
    pi apiCallback = new pi(callback, h);
    if (g.a(str2))
    {
      if (!request.V()) {
        g.c(apiCallback, str2);
        return;
      }
      g.e(str2);
    }
    long l = request.U();
    boolean bool = request.f0();
    // A pm is built instead of an nm and sent through f_4.b rather than O.
    pm outgoingRequest = pm.b(request.u(), request.j().V(), request.j().U(), request.E(), request.Z(), request.W());
    if (M0(l, bool)) {
      outgoingRequest.d(new uk(g.d()));
    }
    g.b(str2, apiCallback, l, bool);
    bh client = f_4;
    pk tracker = g;
    mk trackedCallback = new mk(tracker, apiCallback, str2);
    client.b(outgoingRequest, trackedCallback);
  }
  
  @Override
  public final void S8(ad request, bj callback) {
    r.k(request);
    r.g(request.a());
    r.g(request.j());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    String str = request.j();
    client.y(str1, str, request.u(), new pi(callback, h));
  }
  
  @Override
  public final void T4(td request, bj callback) throws RemoteException {
    r.k(request);
    r.g(request.a());
    r.k(callback);
    String str1 = request.a();
    pi apiCallback = new pi(callback, h);
    f_4.d(str1, apiCallback);
  }
  
  @Override
  public final void U2(we request, bj callback) {
    r.k(request);
    r.g(request.a());
    r.k(callback);
    f_4.L(request.a(), new pi(callback, h));
  }
  
  @Override
  public final void U8(md request, bj callback) {
    r.k(request);
    r.g(request.a());
    r.g(request.j());
    r.g(request.u());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    String str = request.j();
    String str2 = request.u();
    pi apiCallback = new pi(callback, h);
    client.I(str1, str, str2, apiCallback);
  }
  
  @Override
  public final void V8(ne request, bj callback) throws RemoteException {
    r.k(callback);
    r.k(request);
    z credential = request.j();
    r.k(credential);
    bh client = f_4;
    client.H(null, hk.a(credential), new pi(callback, h));
  }
  
  @Override
  public final void Z7(af request, bj callback) {
    r.k(request);
    r.g(request.u());
    r.k(request.j());
    r.k(callback);
    bh client = f_4;
    String str1 = request.u();
    client.u(str1, request.j(), new pi(callback, h));
  }
  
  @Override
  public final void a3(@NonNull xd request, bj callback) throws RemoteException {
    r.k(request);
    r.g(request.a());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    client.C(str1, request.j(), request.u(), new pi(callback, h));
  }
  
  @Override
  public final void e8(gd request, bj callback) throws RemoteException {
    r.k(request);
    r.k(callback);
    bh client = f_4;
    // Like N2 but with el.b over three values and no separate u argument.
    client.a(null, el.b(request.u(), request.j().W(), request.j().E()), new pi(callback, h));
  }
  
  @Override
  public final void f3(cd request, bj callback) throws RemoteException {
    r.k(request);
    r.g(request.a());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    pi apiCallback = new pi(callback, h);
    client.e(str1, apiCallback);
  }
  
  @Override
  public final void g1(uc request, bj callback) {
    r.k(request);
    r.g(request.a());
    r.g(request.j());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    String str = request.j();
    pi apiCallback = new pi(callback, h);
    client.w(str1, str, apiCallback);
  }
  
  @Override
  public final void g5(pd request, bj callback) {
    r.k(request);
    r.g(request.a());
    r.k(request.j());
    r.k(callback);
    bh client = f_4;
    String str1 = request.a();
    client.K(str1, request.j(), new pi(callback, h));
  }
  
  @Override
  public final void g9(zd request, bj callback) throws RemoteException {
    r.k(callback);
    r.k(request);
    // Unlike C3 and Q8, the fm taken from the request is itself what is sent. Its j() gives the
    // key, E() the early-exit flag, and u() and V() the pair for M0, and W receives the uk, so the
    // request object is changed in place.
    fm phoneRequest = request.j();
    r.k(phoneRequest);
    String str2 = phoneRequest.j();
    pi apiCallback = new pi(callback, h);
    if (g.a(str2))
    {
      if (!phoneRequest.E()) {
        g.c(apiCallback, str2);
        return;
      }
      g.e(str2);
    }
    long l = phoneRequest.u();
    boolean bool = phoneRequest.V();
    if (M0(l, bool)) {
      phoneRequest.W(new uk(g.d()));
    }
    g.b(str2, apiCallback, l, bool);
    bh client = f_4;
    pk tracker = g;
    mk trackedCallback = new mk(tracker, apiCallback, str2);
    client.G(phoneRequest, trackedCallback);
  }
  
  @Override
  public final void l2(ue request, bj callback) throws RemoteException {
    r.k(request);
    r.k(callback);
    f_4.N(request.a(), request.j(), new pi(callback, h));
  }
  
  @Override
  public final void l6(cf request, bj callback) {
    r.k(request);
    bh client = f_4;
    // Only the request is passed to r.k here; its u, a and j go straight into pl.b.
    pl outgoingRequest = pl.b(request.u(), request.a(), request.j());
    pi apiCallback = new pi(callback, h);
    client.c(outgoingRequest, apiCallback);
  }
  
  @Override
  public final void m6(kd request, bj callback) {
    r.k(request);
    r.g(request.a());
    bh client = f_4;
    String str1 = request.a();
    client.B(str1, request.j(), new pi(callback, h));
  }
  
  @Override
  public final void o7(be request, bj callback) throws RemoteException {
    r.k(request);
    r.k(callback);
    f_4.f(request.a(), new pi(callback, h));
  }
  
  @Override
  public final void q8(qc request, bj callback) throws RemoteException {
    r.k(request);
    r.g(request.a());
    r.k(callback);
    String str1 = request.a();
    f_4.x(str1, request.j(), new pi(callback, h));
  }
  
  @Override
  public final void t7(fe request, bj callback) {
    r.k(request);
    r.k(request.j());
    r.k(callback);
    bh client = f_4;
    // request.j() is sent with a null first argument.
    client.s(null, request.j(), new pi(callback, h));
  }
  
  @Override
  public final void x5(le request, bj callback) {
    r.k(request);
    r.k(request.j());
    r.k(callback);
    f_4.A(request.j(), new pi(callback, h));
  }
}
