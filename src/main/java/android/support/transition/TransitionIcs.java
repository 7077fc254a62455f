/*
 * Wraps a support-library Transition so TransitionManagerStaticsIcs can unwrap it.
 */
package android.support.transition;

/**
 * Holds a support-library transition, for TransitionManagerStaticsIcs.
 */
class TransitionIcs implements TransitionImpl {
    Transition mTransition;
}
