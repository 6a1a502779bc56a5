/*
 * Rebuilds a zzad from a parcel by looping over headers up to the object's end. It keeps the
 * boolean from field 1, skips the rest and runs the end check before construction.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzad;

public final class BooleanOptionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // False is the result for a parcel with no field 1; a repeated field 1 overwrites the
      // earlier value.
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
      return new zzad(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzad[size];
   }
}
