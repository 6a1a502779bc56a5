/*
 * Builds a zzak from a parcel. The loop runs while dataPosition is below the bound P returns and
 * takes a header from F on each pass. It stores h's result when x gives 1 for that header and
 * hands any other header to O. Only then does it call w with the bound and construct the result.
 */
package fido.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzak;

public final class ByteArraysCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.P(parcel);
      // Stays null when no header yields 1, and a later match replaces an earlier one.
      byte[][] values = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.F(parcel);
         if (SafeParcelReader.x(header) != 1) {
            SafeParcelReader.O(parcel, header);
         } else {
            values = SafeParcelReader.h(parcel, header);
         }
      }

      SafeParcelReader.w(parcel, end);
      return new zzak(values);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzak[size];
   }
}
