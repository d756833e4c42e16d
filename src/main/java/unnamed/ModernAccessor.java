package unnamed;

import java.lang.reflect.AccessibleObject;

final class ModernAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        try {
            ao.setAccessible(true);
        } catch (RuntimeException ignored) {
            // Java 9+ refuses access across module boundaries; the object stays as it was.
        }
    }
}
