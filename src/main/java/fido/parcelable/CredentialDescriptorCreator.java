/*
 * Rebuilds a PublicKeyCredentialDescriptor from a parcel with three fields: 2 is the type string,
 * 3 the id bytes and 4 a list of Transport values decoded with Transport.CREATOR. Unknown ids are
 * skipped, and the end check runs after the loop.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;

import java.util.ArrayList;

public final class CredentialDescriptorCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Each of these stays null when its field is missing, and that null goes straight to the
      // constructor.
      ArrayList transports = null;
      byte[] id = null;
      String type = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         // The nested checks test 2, then 3, then 4; a header that matches none of them goes to
         // skipUnknownField.
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  SafeParcelReader.skipUnknownField(parcel, header);
               } else {
                  transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR);
               }
            } else {
               id = SafeParcelReader.createByteArray(parcel, header);
            }
         } else {
            type = SafeParcelReader.createString(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new PublicKeyCredentialDescriptor(type, id, transports);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PublicKeyCredentialDescriptor[size];
   }
}
