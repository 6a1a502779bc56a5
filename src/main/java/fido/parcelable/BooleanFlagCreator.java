/*
 * Rebuilds a zzu from a parcel. Headers are read until the object's end, field 1 supplies the
 * boolean, other ids are skipped, and the end check follows the loop.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzu;

public final class BooleanFlagCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Stays false when no field 1 is present, giving zzu(false); if field 1 appears twice, the
      // second read wins.
      boolean value = false;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         if (SafeParcelReader.getFieldId(header) != 1) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            value = SafeParcelReader.readBoolean(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzu(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzu[size];
   }
}
