/*
 * Rebuilds a LatLng from a SafeParcel-encoded parcel, reading latitude from field 2 and longitude
 * from field 3 as doubles and skipping other field ids. A missing coordinate stays 0.0, so a
 * parcel holding only field 2 with 10.5 yields (10.5, 0.0).
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {
 @Override
 public final Object createFromParcel(Parcel parcel) {
  int end = SafeParcelReader.validateObjectHeader(parcel);
  double latitude = 0.0d;
  double longitude = 0.0d;
  while (parcel.dataPosition() < end) {
   int header = SafeParcelReader.readHeader(parcel);
   int fieldId = SafeParcelReader.getFieldId(header);
   if (fieldId == 2) {
    latitude = SafeParcelReader.readDouble(parcel, header);
   } else if (fieldId != 3) {
    SafeParcelReader.skipUnknownField(parcel, header);
   } else {
    longitude = SafeParcelReader.readDouble(parcel, header);
   }
  }
  SafeParcelReader.ensureAtEnd(parcel, end);
  return new LatLng(latitude, longitude);
 }

 @Override
 public final Object[] newArray(int i) {
  return new LatLng[i];
 }
}
