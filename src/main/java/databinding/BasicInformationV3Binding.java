package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the basic information v3 layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class BasicInformationV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View q;

  @NonNull
  public final View c0;

  @NonNull
  public final View d;

  @NonNull
  public final TextView c;

  @NonNull
  public final CheckBox g;

  @NonNull
  public final CheckBox f;

  @NonNull
  public final View g0;

  @NonNull
  public final View v;

  @NonNull
  public final View l0;

  @NonNull
  public final View m;

  @NonNull
  public final TextView q0;

  @NonNull
  public final View i0;

  @NonNull
  public final TextView s0;

  @NonNull
  public final View m0;

  @NonNull
  public final View k;

  @NonNull
  public final TextView r0;

  @NonNull
  public final View h;

  @NonNull
  public final TextView u0;

  @NonNull
  public final View e0;

  @NonNull
  public final View h0;

  @NonNull
  public final View a0;

  @NonNull
  public final View j0;

  @NonNull
  public final TextView f0;

  @NonNull
  public final View d0;

  @NonNull
  public final TextView x0;

  @NonNull
  public final View p;

  @NonNull
  public final View b0;

  @NonNull
  public final View b;

  @NonNull
  public final View y;

  @NonNull
  public final TextView w0;

  @NonNull
  public final View k0;

  @NonNull
  public final View z0;

  @NonNull
  public final View i;

  @NonNull
  public final View p0;

  @NonNull
  public final View o0;

  @NonNull
  public final View n;

  @NonNull
  public final View t0;

  @NonNull
  public final View r;

  @NonNull
  public final View n0;

  @NonNull
  public final View y0;

  @NonNull
  public final View l;

  @NonNull
  public final View w;

  @NonNull
  public final TextView v0;

  @NonNull
  public final View j;

  @NonNull
  public final View x;

  private BasicInformationV3Binding(@NonNull LinearLayout rootView, @NonNull View q, @NonNull View c0, @NonNull View d, @NonNull TextView c, @NonNull CheckBox g, @NonNull CheckBox f, @NonNull View g0, @NonNull View v, @NonNull View l0, @NonNull View m, @NonNull TextView q0, @NonNull View i0, @NonNull TextView s0, @NonNull View m0, @NonNull View k, @NonNull TextView r0, @NonNull View h, @NonNull TextView u0, @NonNull View e0, @NonNull View h0, @NonNull View a0, @NonNull View j0, @NonNull TextView f0, @NonNull View d0, @NonNull TextView x0, @NonNull View p, @NonNull View b0, @NonNull View b, @NonNull View y, @NonNull TextView w0, @NonNull View k0, @NonNull View z0, @NonNull View i, @NonNull View p0, @NonNull View o0, @NonNull View n, @NonNull View t0, @NonNull View r, @NonNull View n0, @NonNull View y0, @NonNull View l, @NonNull View w, @NonNull TextView v0, @NonNull View j, @NonNull View x) {
    this.rootView = rootView;
    this.q = q;
    this.c0 = c0;
    this.d = d;
    this.c = c;
    this.g = g;
    this.f = f;
    this.g0 = g0;
    this.v = v;
    this.l0 = l0;
    this.m = m;
    this.q0 = q0;
    this.i0 = i0;
    this.s0 = s0;
    this.m0 = m0;
    this.k = k;
    this.r0 = r0;
    this.h = h;
    this.u0 = u0;
    this.e0 = e0;
    this.h0 = h0;
    this.a0 = a0;
    this.j0 = j0;
    this.f0 = f0;
    this.d0 = d0;
    this.x0 = x0;
    this.p = p;
    this.b0 = b0;
    this.b = b;
    this.y = y;
    this.w0 = w0;
    this.k0 = k0;
    this.z0 = z0;
    this.i = i;
    this.p0 = p0;
    this.o0 = o0;
    this.n = n;
    this.t0 = t0;
    this.r = r;
    this.n0 = n0;
    this.y0 = y0;
    this.l = l;
    this.w = w;
    this.v0 = v0;
    this.j = j;
    this.x = x;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicInformationV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicInformationV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.basic_information_v3_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicInformationV3Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.q;
      View q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.c0;
      View c0 = ViewBindings.findChildViewById(rootView, id);
      if (c0 == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.g;
      CheckBox g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.f;
      CheckBox f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g0;
      View g0 = ViewBindings.findChildViewById(rootView, id);
      if (g0 == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.l0;
      View l0 = ViewBindings.findChildViewById(rootView, id);
      if (l0 == null) {
        break missingId;
      }

      id = R.id.m;
      View m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.q0;
      TextView q0 = ViewBindings.findChildViewById(rootView, id);
      if (q0 == null) {
        break missingId;
      }

      id = R.id.i0;
      View i0 = ViewBindings.findChildViewById(rootView, id);
      if (i0 == null) {
        break missingId;
      }

      id = R.id.s0;
      TextView s0 = ViewBindings.findChildViewById(rootView, id);
      if (s0 == null) {
        break missingId;
      }

      id = R.id.m0;
      View m0 = ViewBindings.findChildViewById(rootView, id);
      if (m0 == null) {
        break missingId;
      }

      id = R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.r0;
      TextView r0 = ViewBindings.findChildViewById(rootView, id);
      if (r0 == null) {
        break missingId;
      }

      id = R.id.h;
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.u0;
      TextView u0 = ViewBindings.findChildViewById(rootView, id);
      if (u0 == null) {
        break missingId;
      }

      id = R.id.e0;
      View e0 = ViewBindings.findChildViewById(rootView, id);
      if (e0 == null) {
        break missingId;
      }

      id = R.id.h0;
      View h0 = ViewBindings.findChildViewById(rootView, id);
      if (h0 == null) {
        break missingId;
      }

      id = R.id.a0;
      View a0 = ViewBindings.findChildViewById(rootView, id);
      if (a0 == null) {
        break missingId;
      }

      id = R.id.j0;
      View j0 = ViewBindings.findChildViewById(rootView, id);
      if (j0 == null) {
        break missingId;
      }

      id = R.id.f0;
      TextView f0 = ViewBindings.findChildViewById(rootView, id);
      if (f0 == null) {
        break missingId;
      }

      id = R.id.d0;
      View d0 = ViewBindings.findChildViewById(rootView, id);
      if (d0 == null) {
        break missingId;
      }

      id = R.id.x0;
      TextView x0 = ViewBindings.findChildViewById(rootView, id);
      if (x0 == null) {
        break missingId;
      }

      id = R.id.p;
      View p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.b0;
      View b0 = ViewBindings.findChildViewById(rootView, id);
      if (b0 == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.y;
      View y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.w0;
      TextView w0 = ViewBindings.findChildViewById(rootView, id);
      if (w0 == null) {
        break missingId;
      }

      id = R.id.k0;
      View k0 = ViewBindings.findChildViewById(rootView, id);
      if (k0 == null) {
        break missingId;
      }

      id = R.id.z0;
      View z0 = ViewBindings.findChildViewById(rootView, id);
      if (z0 == null) {
        break missingId;
      }

      id = R.id.i;
      View i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.p0;
      View p0 = ViewBindings.findChildViewById(rootView, id);
      if (p0 == null) {
        break missingId;
      }

      id = R.id.o0;
      View o0 = ViewBindings.findChildViewById(rootView, id);
      if (o0 == null) {
        break missingId;
      }

      id = R.id.n;
      View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.t0;
      View t0 = ViewBindings.findChildViewById(rootView, id);
      if (t0 == null) {
        break missingId;
      }

      id = R.id.r;
      View r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.n0;
      View n0 = ViewBindings.findChildViewById(rootView, id);
      if (n0 == null) {
        break missingId;
      }

      id = R.id.y0;
      View y0 = ViewBindings.findChildViewById(rootView, id);
      if (y0 == null) {
        break missingId;
      }

      id = R.id.l;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.w;
      View w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.v0;
      TextView v0 = ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }

      id = R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.x;
      View x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      return new BasicInformationV3Binding((LinearLayout) rootView, q, c0, d, c, g, f, g0, v, l0, m, q0, i0, s0, m0, k, r0, h, u0, e0, h0, a0, j0, f0, d0, x0, p, b0, b, y, w0, k0, z0, i, p0, o0, n, t0, r, n0, y0, l, w, v0, j, x);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
