/*
 * Rebuilds a Tile from a SafeParcel-encoded parcel: field 2 is the width, field 3 the height and
 * field 4 the byte data, and other ids are skipped.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.Tile;

public final class TileCreator implements Parcelable.Creator {
 @Override
 public final Object createFromParcel(Parcel parcel) {
  int end = SafeParcelReader.validateObjectHeader(parcel);
  byte[] data = null;
  int width = 0;
  int height = 0;
  while (parcel.dataPosition() < end) {
   int header = SafeParcelReader.readHeader(parcel);
   int fieldId = SafeParcelReader.getFieldId(header);
   if (fieldId == 2) {
    width = SafeParcelReader.readInt(parcel, header);
   } else if (fieldId == 3) {
    height = SafeParcelReader.readInt(parcel, header);
   } else if (fieldId != 4) {
    SafeParcelReader.skipUnknownField(parcel, header);
   } else {
    data = SafeParcelReader.createByteArray(parcel, header);
   }
  }
  SafeParcelReader.ensureAtEnd(parcel, end);
  // Missing fields give a width or height of 0 and null data; the constructor takes width, height
  // and data in that order.
  return new Tile(width, height, data);
 }

 @Override
 public final Object[] newArray(int i) {
  return new Tile[i];
 }
}
