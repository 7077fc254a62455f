package android.support.transition;

/**
 * Common type of the transitions x and z hand on.
 */
interface p {
}
