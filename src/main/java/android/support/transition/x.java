package android.support.transition;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

/**
 * Limited to API 14 and up by its annotations. A null transition is passed on to w.a as null.
 */
@RequiresApi(14)
@TargetApi(14)
class x extends y {
    x() {
    }

    @Override
    public void a(ViewGroup aContainer, p aTransition) {
        // A non-null transition must be an o; any other p fails the cast.
        w.a(aContainer, aTransition == null ? null : ((o) aTransition).a);
    }
}
