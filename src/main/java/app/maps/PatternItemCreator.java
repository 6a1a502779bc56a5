/*
 * Rebuilds a PatternItem from a SafeParcel-encoded parcel, taking the type int from field 2 and
 * the length from field 3 and skipping other ids.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.PatternItem;

public final class PatternItemCreator implements Parcelable.Creator {
 @Override
 public final Object createFromParcel(Parcel parcel) {
  int end = SafeParcelReader.validateObjectHeader(parcel);
  // Boxed, so an absent field 3 leaves the length null rather than 0.
  Float length = null;
  // The type stays 0 when field 2 is absent.
  int type = 0;
  while (parcel.dataPosition() < end) {
   int header = SafeParcelReader.readHeader(parcel);
   int fieldId = SafeParcelReader.getFieldId(header);
   if (fieldId == 2) {
    type = SafeParcelReader.readInt(parcel, header);
   } else if (fieldId != 3) {
    SafeParcelReader.skipUnknownField(parcel, header);
   } else {
    length = SafeParcelReader.readFloatObject(parcel, header);
   }
  }
  SafeParcelReader.ensureAtEnd(parcel, end);
  return new PatternItem(type, length);
 }

 @Override
 public final Object[] newArray(int i) {
  return new PatternItem[i];
 }
}
