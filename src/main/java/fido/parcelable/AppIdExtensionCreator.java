/*
 * Rebuilds a FidoAppIdExtension from a parcel. It walks the object's field headers up to the end
 * position, keeps the string in field 2 and skips every other field, then runs the end check
 * before constructing the result.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;

public final class AppIdExtensionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String appId = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         // If field 2 repeats, the later string overwrites the earlier one; with no field 2, appId
         // stays null and is passed to the constructor as null.
         if (SafeParcelReader.getFieldId(header) != 2) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            appId = SafeParcelReader.createString(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new FidoAppIdExtension(appId);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FidoAppIdExtension[size];
   }
}
