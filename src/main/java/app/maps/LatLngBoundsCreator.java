/*
 * Rebuilds a LatLngBounds from a SafeParcel-encoded parcel. Field 2 becomes the southwest corner
 * and field 3 the northeast corner, both read through LatLng.CREATOR, and any other field id is
 * skipped. A corner whose field is absent stays null, and a repeated field overwrites the earlier
 * value.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {
 @Override
 public final Object createFromParcel(Parcel parcel) {
  int end = SafeParcelReader.validateObjectHeader(parcel);
  LatLng southwest = null;
  LatLng northeast = null;
  while (parcel.dataPosition() < end) {
   int header = SafeParcelReader.readHeader(parcel);
   int fieldId = SafeParcelReader.getFieldId(header);
   if (fieldId == 2) {
    southwest = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
   } else if (fieldId != 3) {
    SafeParcelReader.skipUnknownField(parcel, header);
   } else {
    northeast = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
   }
  }
  // Fails if reading did not stop exactly at the end offset.
  SafeParcelReader.ensureAtEnd(parcel, end);
  return new LatLngBounds(southwest, northeast);
 }

 @Override
 public final Object[] newArray(int i) {
  return new LatLngBounds[i];
 }
}
