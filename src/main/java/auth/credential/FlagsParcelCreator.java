/*
 * Rebuilds FlaggedTokenData from a Parcel. Field ids 2 and 3 are strings, ids 4 and 5 are
 * booleans, and any other id goes to b.w. Missing strings stay null and missing flags false.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;

public final class FlagsParcelCreator implements Parcelable.Creator<FlaggedTokenData> {
    @Override // android.os.Parcelable.Creator
    public final FlaggedTokenData createFromParcel(Parcel parcel) {
        int end = b.x(parcel);
        // Numbering starts at 2 here, so a field with id 1 goes to b.w like any unknown id.
        boolean secondFlag = false;
        boolean firstFlag = false;
        String second = null;
        String first = null;
        while (parcel.dataPosition() < end) {
            int header = b.q(parcel);
            int fieldId = b.k(header);
            if (fieldId == 2) {
                first = b.e(parcel, header);
            } else if (fieldId == 3) {
                second = b.e(parcel, header);
            } else if (fieldId == 4) {
                firstFlag = b.l(parcel, header);
            } else if (fieldId != 5) {
                b.w(parcel, header);
            } else {
                secondFlag = b.l(parcel, header);
            }
        }
        b.j(parcel, end);
        // Argument order is the id 2 string, then the id 3 string, then the id 4 flag, then the id
        // 5 flag.
        return new FlaggedTokenData(first, second, firstFlag, secondFlag);
    }

    @Override // android.os.Parcelable.Creator
    public final FlaggedTokenData[] newArray(int i) {
        return new FlaggedTokenData[i];
    }
}
