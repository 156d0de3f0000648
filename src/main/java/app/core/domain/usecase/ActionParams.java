package app.core.domain.usecase;

/**
 * Input of an ActionUseCase; it carries nothing.
 */
public class ActionParams {
}
