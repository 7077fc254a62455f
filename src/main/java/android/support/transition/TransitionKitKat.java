/*
 * Wraps a platform Transition so TransitionManagerStaticsKitKat can unwrap it.
 */
package android.support.transition;

/**
 * Holds a platform transition, for TransitionManagerStaticsKitKat.
 */
class TransitionKitKat implements TransitionImpl {
    android.transition.Transition mTransition;
}
