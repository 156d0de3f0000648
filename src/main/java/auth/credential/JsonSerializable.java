/*
 * Abstract subclass of a whose subclasses must give their JSONObject form through toJson.
 */
package auth.credential;

import f.i.b.c.e.p.t.a;

import org.json.JSONObject;

public abstract class JsonSerializable extends a {
    public abstract JSONObject toJson();

}
