/*
 * Rebuilds a PublicKeyCredentialUserEntity from a parcel with four fields: 2 is the id bytes, 3
 * the name, 4 the icon and 5 the display name. Other ids are skipped, and the end check runs after
 * the loop.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;

public final class UserEntityCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String name = null;
      // Only id is a byte array; the other three are strings, and any field that is missing
      // reaches the constructor as null.
      byte[] id = null;
      String icon = null;
      String displayName = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  if (fieldId != 5) {
                     SafeParcelReader.skipUnknownField(parcel, header);
                  } else {
                     displayName = SafeParcelReader.createString(parcel, header);
                  }
               } else {
                  icon = SafeParcelReader.createString(parcel, header);
               }
            } else {
               name = SafeParcelReader.createString(parcel, header);
            }
         } else {
            id = SafeParcelReader.createByteArray(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // The argument order id, name, icon, displayName differs from the order the locals are
      // declared in; the three strings could be swapped without a compile error.
      return new PublicKeyCredentialUserEntity(id, name, icon, displayName);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PublicKeyCredentialUserEntity[size];
   }
}
