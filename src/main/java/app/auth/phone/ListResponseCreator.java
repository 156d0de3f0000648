/*
 * Rebuilds a ListResponse from a SafeParcel-format Parcel by walking the field headers up to the
 * object's end, reading only the list of UserDataResponse entries and skipping the rest.
 */
package app.auth.phone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ListResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList userDataList = null;
        while (parcel.dataPosition() < end) {
            int intSize = SafeParcelReader.readHeader(parcel);
            // Field 2 is the only one read; other ids are skipped. If field 2 is absent the list
            // stays null.
            if (SafeParcelReader.getFieldId(intSize) != 2) {
                SafeParcelReader.skipUnknownField(parcel, intSize);
            } else {
                userDataList = SafeParcelReader.createTypedList(parcel, intSize, UserDataResponse.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ListResponse(userDataList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ListResponse[i];
    }
}
