/*
 * Rebuilds CredentialData from a Parcel by reading tagged fields until the position returned by
 * b.x. Field ids 1 to 4 fill four strings, id 5 fills a boolean, and any other id is passed to
 * b.w. A field absent from the parcel keeps its default, null for strings and false for the flag.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;

public final class CredentialParcelCreator implements Parcelable.Creator<CredentialData> {
    @Override // android.os.Parcelable.Creator
    public final CredentialData createFromParcel(Parcel parcel) {
        int end = b.x(parcel);
        String first = null;
        String second = null;
        String third = null;
        String fourth = null;
        boolean flag = false;
        // The id, not the position, decides which local a field fills, so fields may arrive in any
        // order, and a repeated id keeps its last value.
        while (parcel.dataPosition() < end) {
            int header = b.q(parcel);
            int fieldId = b.k(header);
            if (fieldId == 1) {
                first = b.e(parcel, header);
            } else if (fieldId == 2) {
                second = b.e(parcel, header);
            } else if (fieldId == 3) {
                third = b.e(parcel, header);
            } else if (fieldId == 4) {
                fourth = b.e(parcel, header);
            } else if (fieldId != 5) {
                b.w(parcel, header);
            } else {
                flag = b.l(parcel, header);
            }
        }
        // b.j receives the end position after the loop and before the object is built.
        b.j(parcel, end);
        return new CredentialData(first, second, third, fourth, flag);
    }

    @Override // android.os.Parcelable.Creator
    public final CredentialData[] newArray(int i) {
        return new CredentialData[i];
    }
}
