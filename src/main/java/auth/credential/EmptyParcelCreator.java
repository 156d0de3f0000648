/*
 * Builds an EmptyData from a Parcel. Every header taken in the loop is passed to b.w and nothing
 * is kept, so the result never depends on the parcel contents.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;

public final class EmptyParcelCreator implements Parcelable.Creator<EmptyData> {
    @Override // android.os.Parcelable.Creator
    public final EmptyData createFromParcel(Parcel parcel) {
        int end = b.x(parcel);
        while (parcel.dataPosition() < end) {
            int header = b.q(parcel);
            // The id from b.k is computed but not used to choose a branch.
            b.k(header);
            b.w(parcel, header);
        }
        b.j(parcel, end);
        return new EmptyData();
    }

    @Override // android.os.Parcelable.Creator
    public final EmptyData[] newArray(int i) {
        return new EmptyData[i];
    }
}
