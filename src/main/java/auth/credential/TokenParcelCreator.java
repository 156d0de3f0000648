/*
 * Rebuilds TokenData from a Parcel. Field ids 1, 2 and 4 are strings, id 3 is a long read with
 * b.t, and other ids go to b.w. Missing strings stay null and a missing long stays 0.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;

public final class TokenParcelCreator implements Parcelable.Creator<TokenData> {
    @Override // android.os.Parcelable.Creator
    public final TokenData createFromParcel(Parcel parcel) {
        int end = b.x(parcel);
        String first = null;
        String second = null;
        String third = null;
        long number = 0;
        while (parcel.dataPosition() < end) {
            int header = b.q(parcel);
            int fieldId = b.k(header);
            if (fieldId == 1) {
                first = b.e(parcel, header);
            } else if (fieldId == 2) {
                second = b.e(parcel, header);
            } else if (fieldId == 3) {
                number = b.t(parcel, header);
            } else if (fieldId != 4) {
                b.w(parcel, header);
            } else {
                third = b.e(parcel, header);
            }
        }
        b.j(parcel, end);
        // Arguments are the id 1 string, the id 2 string, the id 3 long, then the id 4 string.
        return new TokenData(first, second, number, third);
    }

    @Override // android.os.Parcelable.Creator
    public final TokenData[] newArray(int i) {
        return new TokenData[i];
    }
}
