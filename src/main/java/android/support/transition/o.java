package android.support.transition;

/**
 * Holds a support-library transition, for x.
 */
class o implements p {
    Transition a;
}
