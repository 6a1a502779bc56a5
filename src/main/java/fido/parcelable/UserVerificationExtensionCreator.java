/*
 * Rebuilds a UserVerificationMethodExtension from a parcel. Headers are read until the object's
 * end, field 1 supplies the boolean and other fields are skipped, with the end check afterward.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;

public final class UserVerificationExtensionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Stays false unless field 1 appears; a repeated field 1 overwrites the earlier value.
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
      return new UserVerificationMethodExtension(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new UserVerificationMethodExtension[size];
   }
}
