/*
 * Rebuilds a PublicKeyCredentialRpEntity from a parcel. Field 2 is the id, 3 the name and 4 the
 * icon, all strings; other ids are skipped, and the end check follows the loop.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;

public final class RpEntityCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // All three default to null, so a parcel that carries only field 2 yields an entity with a
      // null name and icon.
      String id = null;
      String name = null;
      String icon = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  SafeParcelReader.skipUnknownField(parcel, header);
               } else {
                  icon = SafeParcelReader.createString(parcel, header);
               }
            } else {
               name = SafeParcelReader.createString(parcel, header);
            }
         } else {
            id = SafeParcelReader.createString(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // The argument order id, name, icon follows fields 2, 3, 4; all three are String, so
      // swapping them would still compile.
      return new PublicKeyCredentialRpEntity(id, name, icon);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PublicKeyCredentialRpEntity[size];
   }
}
