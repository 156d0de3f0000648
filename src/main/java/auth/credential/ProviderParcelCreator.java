/*
 * Rebuilds ProviderData from a Parcel with a switch on each field id. Ids 1 to 3 and 5 to 7 are
 * strings, id 4 is a tm read through tm.CREATOR, and any other id goes to b.w. A field absent from
 * the parcel stays null.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;
import app.auth.phone.tm;

public final class ProviderParcelCreator implements Parcelable.Creator<ProviderData> {
    @Override // android.os.Parcelable.Creator
    public final ProviderData createFromParcel(Parcel parcel) {
        int end = b.x(parcel);
        String first = null;
        String second = null;
        String third = null;
        // sessionData sits between the third and fourth strings so that the constructor arguments
        // follow field ids 1 through 7.
        tm sessionData = null;
        String fourth = null;
        String fifth = null;
        String sixth = null;
        while (parcel.dataPosition() < end) {
            int header = b.q(parcel);
            switch (b.k(header)) {
                // Each case ends in break. Without it, one field's value would be read and then
                // overwritten by the next case's read.
                case 1:
                    first = b.e(parcel, header);
                    break;
                case 2:
                    second = b.e(parcel, header);
                    break;
                case 3:
                    third = b.e(parcel, header);
                    break;
                case 4:
                    sessionData = b.d(parcel, header, tm.CREATOR);
                    break;
                case 5:
                    fourth = b.e(parcel, header);
                    break;
                case 6:
                    fifth = b.e(parcel, header);
                    break;
                case 7:
                    sixth = b.e(parcel, header);
                    break;
                default:
                    b.w(parcel, header);
                    break;
            }
        }
        b.j(parcel, end);
        // Arguments follow the field ids: first is id 1, sessionData is id 4 and sixth is id 7.
        return new ProviderData(first, second, third, sessionData, fourth, fifth, sixth);
    }

    @Override // android.os.Parcelable.Creator
    public final ProviderData[] newArray(int i) {
        return new ProviderData[i];
    }
}
