/*
 * Rebuilds a zzs from a parcel whose field 1 is a typed list, decoded one element at a time with
 * zzq.CREATOR. Other fields are skipped, and the end check runs after the loop.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;

import java.util.ArrayList;

public final class ListExtensionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Stays null when field 1 is missing, so zzs receives null rather than an empty list; a
      // repeated field 1 replaces the earlier list.
      ArrayList items = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         if (SafeParcelReader.getFieldId(header) != 1) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            items = SafeParcelReader.createTypedList(parcel, header, zzq.CREATOR);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzs(items);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzs[size];
   }
}
