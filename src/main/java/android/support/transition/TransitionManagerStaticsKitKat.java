/*
 * Starts a delayed transition through the platform TransitionManager, after unwrapping a
 * TransitionKitKat. Wrappers cannot be mixed: a TransitionIcs passed here throws
 * ClassCastException at the cast. Only code in this package can construct it.
 */
package android.support.transition;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

/**
 * Needs API 19, the first level with the platform TransitionManager.beginDelayedTransition.
 */
@RequiresApi(19)
@TargetApi(19)
class TransitionManagerStaticsKitKat extends TransitionManagerStaticsImpl {
    TransitionManagerStaticsKitKat() {
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, TransitionImpl transition) {
        // A non-null transition must be a TransitionKitKat. Null lets the platform pick its default transition.
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : ((TransitionKitKat) transition).mTransition);
    }
}
