package android.support.transition;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

/**
 * Needs API 19, the first level with the platform TransitionManager.beginDelayedTransition.
 */
@RequiresApi(19)
@TargetApi(19)
class z extends y {
    z() {
    }

    @Override
    public void a(ViewGroup aContainer, p aTransition) {
        // A non-null transition must be an s. Null lets the platform pick its default transition.
        android.transition.TransitionManager.beginDelayedTransition(aContainer, aTransition == null ? null : ((s) aTransition).a);
    }
}
