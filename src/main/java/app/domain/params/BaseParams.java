package app.domain.params;

/**
 * Base of the use cases' input objects.
 */
public class BaseParams {
}
