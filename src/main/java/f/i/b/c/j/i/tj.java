package f.i.b.c.j.i;

import auth.credential.a0;
import auth.credential.b0;

/**
 * Passes the stored key to the callbacks' {@code b} method.
 */
public final class tj implements zj {
  
  public final String a;
  
  /**
   * The yj argument is not kept.
   */
  public tj(yj ignored, String str) {
    this.a = str;
  }
  
  @Override
  public final void a(b0 callbacks, Object... args) {
    // The args are ignored, and every call passes the stored key and a0.j().
    callbacks.b(a, a0.j());
  }
}
