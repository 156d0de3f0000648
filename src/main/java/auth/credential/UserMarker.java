/*
 * Interface that extends d_2 and adds no members.
 */
package auth.credential;

import f.i.b.c.e.p.t.d_2;

public interface UserMarker extends d_2 {

}
