package app.core.domain.usecase;

/**
 * Result of an ActionUseCase (the cache setup): emitted once the action has run.
 */
public class AdLoadState {
}
