/*
 * Rebuilds an sl from a Parcel by reading tagged fields until the data position reaches the end
 * mark from b.x, then building sl from the five collected values.
 */
package f.i.b.c.j.i;

import android.os.Parcel;
import android.os.Parcelable;

import f.i.b.c.e.p.t.b;

public final class tl implements Parcelable.Creator {
  
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = b.x(parcel);
    String str1= null;
    String str2= null;
    Long l1 = null;
    String str = null;
    Long l2 = null;
    while (parcel.dataPosition() < end) {
      int header = b.q(parcel);
      int fieldId = b.k(header);
      // Ids 2, 3 and 5 hold strings, and 4 and 6 hold Longs. Any other id goes to b.w, and a field
      // never seen stays null in the sl.
      switch(fieldId){
        case 2:
          str1 = b.e(parcel, header);
          break;
        case 3:
          str2 = b.e(parcel, header);
          break;
        case 4:
          l1 = b.u(parcel, header);
          break;
        case 5:
          str = b.e(parcel, header);
          break;
        case 6:
          l2 = b.u(parcel, header);
          break;
        default:
          b.w(parcel, header);
          break;
      }
    }
    b.j(parcel, end);
    return new sl(str1, str2, l1, str, l2);
  }
  
  @Override
  public final Object[] newArray(int i) {
    return new sl[i];
  }
}
