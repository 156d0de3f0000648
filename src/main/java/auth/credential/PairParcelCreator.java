/*
 * Rebuilds PairTokenData from a Parcel. Field id 1 fills the first string, id 2 the second, and
 * other ids go to b.w. A missing field stays null.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;

public final class PairParcelCreator implements Parcelable.Creator<PairTokenData> {
    @Override // android.os.Parcelable.Creator
    public final PairTokenData createFromParcel(Parcel parcel) {
        int end = b.x(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = b.q(parcel);
            int fieldId = b.k(header);
            if (fieldId == 1) {
                first = b.e(parcel, header);
            } else if (fieldId != 2) {
                b.w(parcel, header);
            } else {
                second = b.e(parcel, header);
            }
        }
        b.j(parcel, end);
        return new PairTokenData(first, second);
    }

    @Override // android.os.Parcelable.Creator
    public final PairTokenData[] newArray(int i) {
        return new PairTokenData[i];
    }
}
