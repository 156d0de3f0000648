/*
 * Rebuilds a TokenHolder from a Parcel that holds one string under field id 1. Other ids go to
 * b.w.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;

public final class TokenStringParcelCreator implements Parcelable.Creator<TokenHolder> {
    @Override // android.os.Parcelable.Creator
    public final TokenHolder createFromParcel(Parcel parcel) {
        int end = b.x(parcel);
        String first = null;
        // If dataPosition already equals end, the loop never runs and the holder gets a null
        // string.
        while (parcel.dataPosition() < end) {
            int header = b.q(parcel);
            if (b.k(header) != 1) {
                b.w(parcel, header);
            } else {
                first = b.e(parcel, header);
            }
        }
        b.j(parcel, end);
        return new TokenHolder(first);
    }

    @Override // android.os.Parcelable.Creator
    public final TokenHolder[] newArray(int i) {
        return new TokenHolder[i];
    }
}
