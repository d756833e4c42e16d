/*
 * Accessor used below Java 9 that opens the member directly with setAccessible(true).
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

final class LegacyAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
