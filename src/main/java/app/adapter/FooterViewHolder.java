/*
 * Plain holder that wraps the adapter's footer view without binding any data; a null view is
 * rejected.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class FooterViewHolder extends RecyclerView.ViewHolder {


    public FooterViewHolder(View convertView) {
        super((convertView));
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");
    }
}
