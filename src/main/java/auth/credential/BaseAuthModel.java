/*
 * Abstract subclass of a that declares no members of its own.
 */
package auth.credential;

import f.i.b.c.e.p.t.a;

public abstract class BaseAuthModel extends a {
}
