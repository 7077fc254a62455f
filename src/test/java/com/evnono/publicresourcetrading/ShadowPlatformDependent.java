/*
 * A Robolectric shadow that swaps RxJava's platform check for one that answers 0 as the API level.
 */
package com.evnono.publicresourcetrading;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads android.os.Build$VERSION through the system class loader, outside Robolectric's
 * sandbox, and dies there with an Error it does not catch: report a plain JVM instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return 0;
    }
}
