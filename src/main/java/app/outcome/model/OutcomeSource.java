/*
 * Groups an optional direct and an optional indirect OutcomeSourceBody and turns them into JSON;
 * the setters return the same instance so calls can be chained.
 */
package app.outcome.model;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class OutcomeSource {

    public @Nullable OutcomeSourceBody direct;

    public @Nullable OutcomeSourceBody indirect;

    public OutcomeSource(@Nullable OutcomeSourceBody directBody, @Nullable OutcomeSourceBody indirectBody) {
        this.direct = directBody;
        this.indirect = indirectBody;
    }

    public OutcomeSourceBody getDirect() {
        return direct;
    }

    public OutcomeSourceBody getIndirect() {
        return indirect;
    }

    public OutcomeSource setDirect(@Nullable OutcomeSourceBody directBody) {
        this.direct = directBody;
        return this;
    }

    public OutcomeSource setIndirect(@Nullable OutcomeSourceBody indirectBody) {
        this.indirect = indirectBody;
        return this;
    }

    /**
     * An absent part leaves its key out. With both parts null the result is an empty object, and
     * with only direct set it has just a "direct" key.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        if (direct != null) {
            json.put("direct", direct.toJSONObject());
        }
        if (indirect != null) {
            json.put("indirect", indirect.toJSONObject());
        }
        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{" +
                "directBody=" + direct +
                ", indirectBody=" + indirect +
                '}';
    }
}
