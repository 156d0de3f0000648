/*
 * Single-method callback that hands one item of type T to its implementer.
 */
package app.adapter;

public interface OnItemClickListener<T> {


    void onSelect(T item);
}
