/*
 * Abstract entry point for starting a delayed transition. Each subclass casts to its own
 * TransitionImpl wrapper, so the wrapper must match the subclass in use.
 */
package android.support.transition;

import android.view.ViewGroup;

/**
 * Common base for TransitionManagerStaticsIcs and TransitionManagerStaticsKitKat. The API level
 * decides which subclass is used.
 */
abstract class TransitionManagerStaticsImpl {
    /**
     * Implementations accept a null transition and pass it through as null.
     */
    public abstract void beginDelayedTransition(ViewGroup sceneRoot, TransitionImpl transition);

    TransitionManagerStaticsImpl() {
    }
}
