/*
 * Chooses one accessor at class load from the Java major version reported by Gson: LegacyAccessor
 * below 9 and ModernAccessor otherwise. getImpl returns that single instance.
 */
package unnamed;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {

    private static final ReflectionAccessor IMPL = JavaVersion.getMajorJavaVersion() < 9 ?
            new LegacyAccessor() :
            new ModernAccessor();

    public static ReflectionAccessor getImpl() {
        return IMPL;
    }

    public abstract void makeAccessible(AccessibleObject ao);
}
