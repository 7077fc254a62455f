package android.support.transition;

import android.view.ViewGroup;

class w {
    static void a(ViewGroup sceneRoot, Transition transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
