/*
 * Rebuilds a GoogleThirdPartyPaymentExtension from a parcel. The boolean comes from field 1 and
 * any other field is skipped; the end check runs once the loop reaches the object's end.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;

public final class ThirdPartyPaymentCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Stays false when field 1 is absent, so an empty object produces the extension with false.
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
      return new GoogleThirdPartyPaymentExtension(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new GoogleThirdPartyPaymentExtension[size];
   }
}
