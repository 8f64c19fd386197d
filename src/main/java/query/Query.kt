package query

/**
 * Marker for the repository query types (common.features.bonus.repository.*Query).
 */
interface Query
