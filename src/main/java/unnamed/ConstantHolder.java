/*
 * Holds one shared instance, and the private constructor prevents any other from being created.
 */
package unnamed;

public final class ConstantHolder {
    public static final ConstantHolder INSTANCE = new ConstantHolder();

    private ConstantHolder() {}
}
