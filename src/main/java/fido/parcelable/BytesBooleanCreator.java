/*
 * Builds a zzh from a parcel that holds a boolean and a byte array. The loop fills flag when x
 * gives 1 for a header and bytes when it gives 2, and passes other headers to O. Only after the
 * loop does it call w with the bound from P and wrap the bytes.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzh;
import com.google.android.gms.internal.fido.zzgx;

public final class BytesBooleanCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.P(parcel);
      byte[] bytes = null;
      boolean flag = false;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.F(parcel);
         int fieldId = SafeParcelReader.x(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               SafeParcelReader.O(parcel, header);
            } else {
               bytes = SafeParcelReader.g(parcel, header);
            }
         } else {
            flag = SafeParcelReader.y(parcel, header);
         }
      }

      SafeParcelReader.w(parcel, end);
      zzgx wrapped;
      // Null bytes, as when no header matched 2, are passed on as null instead of wrapped;
      // otherwise zzl gets the whole array, offset 0 to bytes.length.
      if (bytes == null) {
         wrapped = null;
      } else {
         wrapped = zzgx.zzl(bytes, 0, bytes.length);
      }

      return new zzh(flag, wrapped);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzh[size];
   }
}
