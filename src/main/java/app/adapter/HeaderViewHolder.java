/*
 * Plain holder that wraps the adapter's header view without binding any data; a null view is
 * rejected.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class HeaderViewHolder extends RecyclerView.ViewHolder {


    public HeaderViewHolder(View convertView) {
        super((convertView));
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");
    }
}
