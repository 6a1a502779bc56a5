/*
 * Builds a zzf from two optional byte arrays. In the loop, the value x gives for each header
 * routes it: 1 fills firstBytes and 2 fills secondBytes, both through g, and anything else goes to
 * O. After w runs with the bound from P, each non-null array is wrapped with zzl over its full
 * length.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.internal.fido.zzgx;

public final class PairBytesCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.P(parcel);
      byte[] firstBytes = null;
      byte[] secondBytes = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.F(parcel);
         int fieldId = SafeParcelReader.x(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               SafeParcelReader.O(parcel, header);
            } else {
               secondBytes = SafeParcelReader.g(parcel, header);
            }
         } else {
            firstBytes = SafeParcelReader.g(parcel, header);
         }
      }

      SafeParcelReader.w(parcel, end);
      zzgx first;
      // The two arrays are wrapped independently, so one can be null while the other is set; for a
      // 4-byte array, zzl gets offset 0 and length 4.
      if (firstBytes == null) {
         first = null;
      } else {
         first = zzgx.zzl(firstBytes, 0, firstBytes.length);
      }

      zzgx second;
      if (secondBytes == null) {
         second = null;
      } else {
         second = zzgx.zzl(secondBytes, 0, secondBytes.length);
      }

      return new zzf(first, second);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzf[size];
   }
}
