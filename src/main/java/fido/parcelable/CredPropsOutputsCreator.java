/*
 * Rebuilds AuthenticationExtensionsCredPropsOutputs from a parcel. Headers are read until the
 * object's end, field 1 supplies the boolean and every other field is skipped; the end check then
 * runs before construction.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;

public final class CredPropsOutputsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Stays false unless field 1 is present; a second field 1 overwrites the first.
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
      return new AuthenticationExtensionsCredPropsOutputs(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new AuthenticationExtensionsCredPropsOutputs[size];
   }
}
