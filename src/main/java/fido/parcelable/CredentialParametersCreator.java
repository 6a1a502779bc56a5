package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;

/**
 * Field 2 is the type string and field 3 the algorithm as a nullable Integer.
 */
public final class CredentialParametersCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.P(parcel);
      Integer algorithm = null;
      String type = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.F(parcel);
         int fieldId = SafeParcelReader.x(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               SafeParcelReader.O(parcel, header);
            } else {
               // Integer rather than int, so an absent algorithm reaches the constructor as null.
               algorithm = SafeParcelReader.I(parcel, header);
            }
         } else {
            type = SafeParcelReader.r(parcel, header);
         }
      }

      SafeParcelReader.w(parcel, end);
      // Arguments follow the order type then algorithm.
      return new PublicKeyCredentialParameters(type, algorithm);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PublicKeyCredentialParameters[size];
   }
}
