/*
 * Rebuilds PublicKeyCredentialParameters from a parcel. Field 2 gives the type string and field 3
 * the algorithm; other fields are skipped, and the end check follows the loop.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;

public final class CredentialParametersCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Boxed Integer, so an absent field 3 reaches the constructor as null rather than 0.
      Integer algorithm = null;
      String type = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               algorithm = SafeParcelReader.readIntegerObject(parcel, header);
            }
         } else {
            type = SafeParcelReader.createString(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // With neither field present, the constructor receives null for both arguments.
      return new PublicKeyCredentialParameters(type, algorithm);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PublicKeyCredentialParameters[size];
   }
}
