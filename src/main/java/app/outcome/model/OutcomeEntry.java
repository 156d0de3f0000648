/*
 * Pairs an outcome id with an OutcomeSession; the fields are public and mutable, so the getters
 * return whatever was last assigned.
 */
package app.outcome.model;

import app.push.tracking.model.OutcomeSession;

public class OutcomeEntry {

    public String outcomeId;
    public OutcomeSession session;

    public OutcomeEntry(String outcomeId, OutcomeSession session) {
        this.outcomeId = outcomeId;
        this.session = session;
    }

    public OutcomeSession getSession() {
        return session;
    }

    public String getOutcomeId() {
        return outcomeId;
    }
}
