/*
 * Contract for a store of OutcomeEvent entries that can be added, updated, deleted and listed. It
 * also sends an outcome by name with a delay and callback, filters OutcomeRecord lists by name,
 * and keeps a saved set of notification ids.
 */
package app.outcome.api;

import app.push.ResultCallback;
import app.outcome.model.OutcomeEvent;
import app.push.tracking.model.OutcomeRecord;

import java.util.List;
import java.util.Set;

public interface OutcomeStore {
    void addOutcome(OutcomeEvent outcomeEvent);

    void updateOutcome(OutcomeEvent outcomeEvent);

    void deleteOutcome(OutcomeEvent outcomeEvent);

    void sendOutcome(String name, int delay, OutcomeEvent outcomeEvent, ResultCallback callback);

    List<OutcomeEvent> getOutcomes();

    List<OutcomeRecord> filterOutcomes(String name, List<OutcomeRecord> notifications);

    void saveNotificationIds(Set<String> notificationIds);

    Set<String> getSavedIds();
}
