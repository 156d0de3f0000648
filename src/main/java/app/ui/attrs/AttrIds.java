/*
 * Static holder for one eight-entry int array; final fixes the array reference, not its elements.
 */
package app.ui.attrs;

public final class AttrIds {
    // Attribute resource ids of a styleable
    public static final int[] attrIds = {
            2130968840,
            2130968841,
            2130968842,
            2130968843,
            2130968844,
            2130968845,
            2130968846,
            2130968847};
}
