/*
 * Starts a delayed transition on a scene root through the support library's TransitionManager,
 * after unwrapping the TransitionIcs it is given. Callers reach it through
 * TransitionManagerStaticsImpl. Its package-private constructor means only code in this package
 * can create one.
 */
package android.support.transition;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

/**
 * Limited to API 14 and up by its annotations. A null transition is passed on to
 * TransitionManager.beginDelayedTransition as null.
 */
@RequiresApi(14)
@TargetApi(14)
class TransitionManagerStaticsIcs extends TransitionManagerStaticsImpl {
    TransitionManagerStaticsIcs() {
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, TransitionImpl transition) {
        // A non-null transition must be a TransitionIcs; any other TransitionImpl fails the cast.
        TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : ((TransitionIcs) transition).mTransition);
    }
}
