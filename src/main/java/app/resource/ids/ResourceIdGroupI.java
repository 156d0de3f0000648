/*
 * One final integer resource identifier, set in a static block, so callers read the field rather
 * than an inlined constant.
 */
package app.resource.ids;

public final class ResourceIdGroupI {
    public static final int resIdA;
    
    static {
        resIdA = 2131755027;
    }
}
