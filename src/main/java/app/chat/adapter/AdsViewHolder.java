/*
 * Holds a RecyclerView row that shows a native ad: the constructor looks up the ad layout root and
 * a title text view once, and the getters return those same references.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.ixnedex.peliculas.online.R;

public final class AdsViewHolder extends RecyclerView.ViewHolder {

    public NativeAdLayout adLayout;
    public TextView titleView;

    public AdsViewHolder(View view) {
        super(view);

        adLayout = view.findViewById(R.id.layout_root_ads);
        titleView = view.findViewById(R.id.tv_title_ads);
    }

    public final NativeAdLayout getAdLayout() {
        return this.adLayout;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }
}
