/*
 * Rebuilds a zzag from a parcel by reading headers up to the object's end. It keeps the string in
 * field 1, skips other ids and runs the end check afterward.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzag;

public final class StringExtensionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Stays null when field 1 is missing; if field 1 repeats, the last one wins.
      String value = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         if (SafeParcelReader.getFieldId(header) != 1) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            value = SafeParcelReader.createString(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzag(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzag[size];
   }
}
