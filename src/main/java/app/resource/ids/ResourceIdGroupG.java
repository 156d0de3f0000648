/*
 * Two final integer resource identifiers, each set once in the static initializer.
 */
package app.resource.ids;

public final class ResourceIdGroupG {
    public static final int resIdA;
    public static final int resIdB;
    
    static {
        resIdA = 2131427330;
        resIdB = 2131427345;
    }
}
