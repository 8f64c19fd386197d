package de.torvonia.ma.abp.selrira.activation;

/**
 * It holds no state, so one instance can serve every mapping.
 */
public class MapStepToViewStateUseCase {
}
