package android.support.transition;

/**
 * Holds a platform transition, for z.
 */
class s implements p {
    android.transition.Transition a;
}
