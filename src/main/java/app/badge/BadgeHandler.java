package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Interface to manage the badge shown on a home screen.
 */
public interface BadgeHandler {

    /**
     * Update badge count.
     *
     * @param context of context to use.
     * @param componentName of current app
     * @param count to update on home screen.
     * @throws BadgeException exception occurs when launcher cannot update the badge count.
     */
    void updateBadgeCount(Context context, ComponentName componentName, int count) throws BadgeException;

    /**
     * Get a list of names this handler supports.
     */
    List<String> getBadgeClassNames();
}
