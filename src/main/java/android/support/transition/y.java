package android.support.transition;

import android.view.ViewGroup;

/**
 * Common base for x and z. The API level decides which subclass is used.
 */
abstract class y {
    /**
     * Implementations accept a null transition and pass it through as null.
     */
    public abstract void a(ViewGroup viewGroup, p transition);

    y() {
    }
}
