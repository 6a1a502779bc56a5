/*
 * Rebuilds a CameraPosition from a SafeParcel-encoded parcel by walking field headers up to the
 * object's end offset. For each known field id it keeps the last value seen and skips any other
 * id. Fields that never appear keep their defaults: a null target and zero zoom, tilt and bearing.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraPositionCreator implements Parcelable.Creator {
 @Override
 public final Object createFromParcel(Parcel parcel) {
  // validateObjectHeader returns the end offset of this object, and the loop below stops there.
  int end = SafeParcelReader.validateObjectHeader(parcel);
  float zoom = 0.0f;
  float bearing = 0.0f;
  LatLng target = null;
  float tilt = 0.0f;
  while (parcel.dataPosition() < end) {
   int header = SafeParcelReader.readHeader(parcel);
   int fieldId = SafeParcelReader.getFieldId(header);
   if (fieldId == 2) {
    target = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
   } else if (fieldId == 3) {
    zoom = SafeParcelReader.readFloat(parcel, header);
   } else if (fieldId == 4) {
    tilt = SafeParcelReader.readFloat(parcel, header);
   } else if (fieldId != 5) {
    SafeParcelReader.skipUnknownField(parcel, header);
   } else {
    bearing = SafeParcelReader.readFloat(parcel, header);
   }
  }
  SafeParcelReader.ensureAtEnd(parcel, end);
  // The constructor takes target, zoom, tilt, bearing, which matches field ids 2 to 5 in order.
  return new CameraPosition(target, zoom, tilt, bearing);
 }

 @Override
 public final Object[] newArray(int i) {
  return new CameraPosition[i];
 }
}
