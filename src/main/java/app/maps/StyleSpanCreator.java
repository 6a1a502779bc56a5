/*
 * Rebuilds a StyleSpan from a SafeParcel-encoded parcel. It takes the StrokeStyle from field 2
 * through StrokeStyle.CREATOR and the segment count as a double from field 3, and skips other ids.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StrokeStyle;
import com.google.android.gms.maps.model.StyleSpan;

public final class StyleSpanCreator implements Parcelable.Creator {
 @Override
 public final Object createFromParcel(Parcel parcel) {
  int end = SafeParcelReader.validateObjectHeader(parcel);
  double segments = 0.0d;
  StrokeStyle strokeStyle = null;
  while (parcel.dataPosition() < end) {
   int header = SafeParcelReader.readHeader(parcel);
   int fieldId = SafeParcelReader.getFieldId(header);
   if (fieldId == 2) {
    strokeStyle = SafeParcelReader.createParcelable(parcel, header, StrokeStyle.CREATOR);
   } else if (fieldId != 3) {
    SafeParcelReader.skipUnknownField(parcel, header);
   } else {
    segments = SafeParcelReader.readDouble(parcel, header);
   }
  }
  SafeParcelReader.ensureAtEnd(parcel, end);
  // An absent field 2 passes a null style, and an absent field 3 passes 0.0 segments.
  return new StyleSpan(strokeStyle, segments);
 }

 @Override
 public final Object[] newArray(int i) {
  return new StyleSpan[i];
 }
}
