/*
 * Rebuilds a UserRecord from a Parcel by switching on each field id. Ids 1 to 4, 6, 8 and 10 are
 * strings, ids 5 and 7 are booleans, id 9 is an int read with b.s, and any other id goes to b.w.
 * Missing strings stay null, the int stays 0 and the flags stay false.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;

public final class UserInfoParcelCreator implements Parcelable.Creator<UserRecord> {
    @Override // android.os.Parcelable.Creator
    public final UserRecord createFromParcel(Parcel parcel) {
        int end = b.x(parcel);
        String first = null;
        String second = null;
        String third = null;
        String fourth = null;
        String fifth = null;
        String sixth = null;
        String seventh = null;
        // Locals are numbered by type, not by id: fifth holds id 6, sixth id 8 and seventh id 10,
        // so any change must keep the case mapping in step.
        int number = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Fields may arrive in any order, and each case writes one local and breaks. A repeated id
        // keeps its last value.
        while (parcel.dataPosition() < end) {
            int header = b.q(parcel);
            switch (b.k(header)) {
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
                    fourth = b.e(parcel, header);
                    break;
                case 5:
                    firstFlag = b.l(parcel, header);
                    break;
                case 6:
                    fifth = b.e(parcel, header);
                    break;
                case 7:
                    secondFlag = b.l(parcel, header);
                    break;
                case 8:
                    sixth = b.e(parcel, header);
                    break;
                case 9:
                    number = b.s(parcel, header);
                    break;
                case 10:
                    seventh = b.e(parcel, header);
                    break;
                default:
                    b.w(parcel, header);
                    break;
            }
        }
        b.j(parcel, end);
        // Values go to the constructor in field id order 1 through 10, with the flags at ids 5 and
        // 7 and the int at id 9.
        return new UserRecord(first, second, third, fourth, firstFlag, fifth, secondFlag, sixth, number, seventh);
    }

    @Override // android.os.Parcelable.Creator
    public final UserRecord[] newArray(int i) {
        return new UserRecord[i];
    }
}
