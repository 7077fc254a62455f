package android.support.transition;

/**
 * Common type of the transitions TransitionManagerStaticsIcs and TransitionManagerStaticsKitKat hand on.
 */
interface TransitionImpl {
}
