/*
 * Forwards each received event to a_3.b with a null first argument. The map view it is given is
 * not kept.
 */
package app.map;

import com.google.android.gms.maps.MapView;

import j9.c;
import j9.e_2;

public final class MapViewCallback implements e_2 {
  public MapViewCallback(MapView mapView) {
  }

  @Override
  public final void d1(c event) {
    com.uxcam.a_2.a_3.b(null, event);
  }
}
