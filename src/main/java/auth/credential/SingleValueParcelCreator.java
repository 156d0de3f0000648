/*
 * Rebuilds SingleTokenData from a Parcel that holds one string under field id 1. Any other id goes
 * to b.w, and if no id 1 field appears the string is null.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;

public final class SingleValueParcelCreator implements Parcelable.Creator<SingleTokenData> {
    @Override // android.os.Parcelable.Creator
    public final SingleTokenData createFromParcel(Parcel parcel) {
        int end = b.x(parcel);
        String first = null;
        while (parcel.dataPosition() < end) {
            int header = b.q(parcel);
            if (b.k(header) != 1) {
                b.w(parcel, header);
            } else {
                // If id 1 occurs twice, the later value replaces the earlier one.
                first = b.e(parcel, header);
            }
        }
        b.j(parcel, end);
        return new SingleTokenData(first);
    }

    @Override // android.os.Parcelable.Creator
    public final SingleTokenData[] newArray(int i) {
        return new SingleTokenData[i];
    }
}
