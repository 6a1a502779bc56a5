package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.onboarding.widget.BasicInfoPhoneNumberCustomView;
import com.obvivio.basic.widgets.CheckableTextView;
import com.obvivio.common_ui.widgets.BasicInfoFeetInchCustomView;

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
  public final CheckableTextView g;

  @NonNull
  public final CheckableTextView f;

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
  public final TextInputLayout m0;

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
  public final TextInputLayout h0;

  @NonNull
  public final TextInputLayout a0;

  @NonNull
  public final View j0;

  @NonNull
  public final TextView f0;

  @NonNull
  public final TextInputLayout d0;

  @NonNull
  public final TextView x0;

  @NonNull
  public final View p;

  @NonNull
  public final TextInputLayout b0;

  @NonNull
  public final View b;

  @NonNull
  public final View y;

  @NonNull
  public final TextView w0;

  @NonNull
  public final TextInputLayout k0;

  @NonNull
  public final TextView z0;

  @NonNull
  public final View i;

  @NonNull
  public final TextView p0;

  @NonNull
  public final TextView o0;

  @NonNull
  public final View n;

  @NonNull
  public final TextView t0;

  @NonNull
  public final View r;

  @NonNull
  public final TextInputLayout n0;

  @NonNull
  public final TextView y0;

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

  @NonNull
  public final BasicInfoPhoneNumberCustomView H0;

  @NonNull
  public final BasicInfoFeetInchCustomView I0;

  @NonNull
  public final NestedScrollView J;

  @NonNull
  public final Toolbar L;

  @NonNull
  public final EditText N;

  @NonNull
  public final EditText Q;

  @NonNull
  public final EditText U;

  @NonNull
  public final EditText W;

  @NonNull
  public final EditText Y;

  @NonNull
  public final EditText Z;

  @NonNull
  public final TextView A0;

  @NonNull
  public final TextView B0;

  @NonNull
  public final TextView C0;

  @NonNull
  public final TextView D0;

  @NonNull
  public final TextView E0;

  @NonNull
  public final TextView F0;

  @NonNull
  public final TextView G0;

  @NonNull
  public final TextView M;

  @NonNull
  public final TextView O;

  @NonNull
  public final TextView P;

  @NonNull
  public final TextView R;

  @NonNull
  public final TextView S;

  @NonNull
  public final TextView T;

  @NonNull
  public final TextView V;

  @NonNull
  public final TextView X;

  @NonNull
  public final View A;

  @NonNull
  public final View B;

  @NonNull
  public final View C;

  @NonNull
  public final View E;

  @NonNull
  public final View F;

  @NonNull
  public final View G;

  @NonNull
  public final View H;

  @NonNull
  public final View I;

  private BasicInformationV3Binding(@NonNull LinearLayout rootView, @NonNull View q, @NonNull View c0, @NonNull View d, @NonNull TextView c, @NonNull CheckableTextView g, @NonNull CheckableTextView f, @NonNull View g0, @NonNull View v, @NonNull View l0, @NonNull View m, @NonNull TextView q0, @NonNull View i0, @NonNull TextView s0, @NonNull TextInputLayout m0, @NonNull View k, @NonNull TextView r0, @NonNull View h, @NonNull TextView u0, @NonNull View e0, @NonNull TextInputLayout h0, @NonNull TextInputLayout a0, @NonNull View j0, @NonNull TextView f0, @NonNull TextInputLayout d0, @NonNull TextView x0, @NonNull View p, @NonNull TextInputLayout b0, @NonNull View b, @NonNull View y, @NonNull TextView w0, @NonNull TextInputLayout k0, @NonNull TextView z0, @NonNull View i, @NonNull TextView p0, @NonNull TextView o0, @NonNull View n, @NonNull TextView t0, @NonNull View r, @NonNull TextInputLayout n0, @NonNull TextView y0, @NonNull View l, @NonNull View w, @NonNull TextView v0, @NonNull View j, @NonNull View x, @NonNull BasicInfoPhoneNumberCustomView H0, @NonNull BasicInfoFeetInchCustomView I0, @NonNull NestedScrollView J, @NonNull Toolbar L, @NonNull EditText N, @NonNull EditText Q, @NonNull EditText U, @NonNull EditText W, @NonNull EditText Y, @NonNull EditText Z, @NonNull TextView A0, @NonNull TextView B0, @NonNull TextView C0, @NonNull TextView D0, @NonNull TextView E0, @NonNull TextView F0, @NonNull TextView G0, @NonNull TextView M, @NonNull TextView O, @NonNull TextView P, @NonNull TextView R, @NonNull TextView S, @NonNull TextView T, @NonNull TextView V, @NonNull TextView X, @NonNull View A, @NonNull View B, @NonNull View C, @NonNull View E, @NonNull View F, @NonNull View G, @NonNull View H, @NonNull View I) {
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
    this.H0 = H0;
    this.I0 = I0;
    this.J = J;
    this.L = L;
    this.N = N;
    this.Q = Q;
    this.U = U;
    this.W = W;
    this.Y = Y;
    this.Z = Z;
    this.A0 = A0;
    this.B0 = B0;
    this.C0 = C0;
    this.D0 = D0;
    this.E0 = E0;
    this.F0 = F0;
    this.G0 = G0;
    this.M = M;
    this.O = O;
    this.P = P;
    this.R = R;
    this.S = S;
    this.T = T;
    this.V = V;
    this.X = X;
    this.A = A;
    this.B = B;
    this.C = C;
    this.E = E;
    this.F = F;
    this.G = G;
    this.H = H;
    this.I = I;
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
    View root = inflater.inflate(com.obvivio.basic.R.layout.basic_information_v3_databinding, parent, false);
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
      id = com.obvivio.basic.R.id.q;
      View q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.c0;
      View c0 = ViewBindings.findChildViewById(rootView, id);
      if (c0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.g;
      CheckableTextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.f;
      CheckableTextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.g0;
      View g0 = ViewBindings.findChildViewById(rootView, id);
      if (g0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.l0;
      View l0 = ViewBindings.findChildViewById(rootView, id);
      if (l0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.m;
      View m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.q0;
      TextView q0 = ViewBindings.findChildViewById(rootView, id);
      if (q0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.i0;
      View i0 = ViewBindings.findChildViewById(rootView, id);
      if (i0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.s0;
      TextView s0 = ViewBindings.findChildViewById(rootView, id);
      if (s0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.m0;
      TextInputLayout m0 = ViewBindings.findChildViewById(rootView, id);
      if (m0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.r0;
      TextView r0 = ViewBindings.findChildViewById(rootView, id);
      if (r0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.h;
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.u0;
      TextView u0 = ViewBindings.findChildViewById(rootView, id);
      if (u0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.e0;
      View e0 = ViewBindings.findChildViewById(rootView, id);
      if (e0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.h0;
      TextInputLayout h0 = ViewBindings.findChildViewById(rootView, id);
      if (h0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.a0;
      TextInputLayout a0 = ViewBindings.findChildViewById(rootView, id);
      if (a0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.j0;
      View j0 = ViewBindings.findChildViewById(rootView, id);
      if (j0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.f0;
      TextView f0 = ViewBindings.findChildViewById(rootView, id);
      if (f0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.d0;
      TextInputLayout d0 = ViewBindings.findChildViewById(rootView, id);
      if (d0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.x0;
      TextView x0 = ViewBindings.findChildViewById(rootView, id);
      if (x0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.p;
      View p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.b0;
      TextInputLayout b0 = ViewBindings.findChildViewById(rootView, id);
      if (b0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.y;
      View y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.w0;
      TextView w0 = ViewBindings.findChildViewById(rootView, id);
      if (w0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.k0;
      TextInputLayout k0 = ViewBindings.findChildViewById(rootView, id);
      if (k0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.z0;
      TextView z0 = ViewBindings.findChildViewById(rootView, id);
      if (z0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.i;
      View i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.p0;
      TextView p0 = ViewBindings.findChildViewById(rootView, id);
      if (p0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.o0;
      TextView o0 = ViewBindings.findChildViewById(rootView, id);
      if (o0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.n;
      View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.t0;
      TextView t0 = ViewBindings.findChildViewById(rootView, id);
      if (t0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.r;
      View r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.n0;
      TextInputLayout n0 = ViewBindings.findChildViewById(rootView, id);
      if (n0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.y0;
      TextView y0 = ViewBindings.findChildViewById(rootView, id);
      if (y0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.l;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.w;
      View w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.v0;
      TextView v0 = ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.x;
      View x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.H0;
      BasicInfoPhoneNumberCustomView H0 = ViewBindings.findChildViewById(rootView, id);
      if (H0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.I0;
      BasicInfoFeetInchCustomView I0 = ViewBindings.findChildViewById(rootView, id);
      if (I0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.J;
      NestedScrollView J = ViewBindings.findChildViewById(rootView, id);
      if (J == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.L;
      Toolbar L = ViewBindings.findChildViewById(rootView, id);
      if (L == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.N;
      EditText N = ViewBindings.findChildViewById(rootView, id);
      if (N == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.Q;
      EditText Q = ViewBindings.findChildViewById(rootView, id);
      if (Q == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.U;
      EditText U = ViewBindings.findChildViewById(rootView, id);
      if (U == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.W;
      EditText W = ViewBindings.findChildViewById(rootView, id);
      if (W == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.Y;
      EditText Y = ViewBindings.findChildViewById(rootView, id);
      if (Y == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.Z;
      EditText Z = ViewBindings.findChildViewById(rootView, id);
      if (Z == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.A0;
      TextView A0 = ViewBindings.findChildViewById(rootView, id);
      if (A0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.B0;
      TextView B0 = ViewBindings.findChildViewById(rootView, id);
      if (B0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.C0;
      TextView C0 = ViewBindings.findChildViewById(rootView, id);
      if (C0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.D0;
      TextView D0 = ViewBindings.findChildViewById(rootView, id);
      if (D0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.E0;
      TextView E0 = ViewBindings.findChildViewById(rootView, id);
      if (E0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.F0;
      TextView F0 = ViewBindings.findChildViewById(rootView, id);
      if (F0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.G0;
      TextView G0 = ViewBindings.findChildViewById(rootView, id);
      if (G0 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.M;
      TextView M = ViewBindings.findChildViewById(rootView, id);
      if (M == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.O;
      TextView O = ViewBindings.findChildViewById(rootView, id);
      if (O == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.P;
      TextView P = ViewBindings.findChildViewById(rootView, id);
      if (P == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.R;
      TextView R = ViewBindings.findChildViewById(rootView, id);
      if (R == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.S;
      TextView S = ViewBindings.findChildViewById(rootView, id);
      if (S == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.T;
      TextView T = ViewBindings.findChildViewById(rootView, id);
      if (T == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.V;
      TextView V = ViewBindings.findChildViewById(rootView, id);
      if (V == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.X;
      TextView X = ViewBindings.findChildViewById(rootView, id);
      if (X == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.A;
      View A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.B;
      View B = ViewBindings.findChildViewById(rootView, id);
      if (B == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.C;
      View C = ViewBindings.findChildViewById(rootView, id);
      if (C == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.E;
      View E = ViewBindings.findChildViewById(rootView, id);
      if (E == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.F;
      View F = ViewBindings.findChildViewById(rootView, id);
      if (F == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.G;
      View G = ViewBindings.findChildViewById(rootView, id);
      if (G == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.H;
      View H = ViewBindings.findChildViewById(rootView, id);
      if (H == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.I;
      View I = ViewBindings.findChildViewById(rootView, id);
      if (I == null) {
        break missingId;
      }

      return new BasicInformationV3Binding((LinearLayout) rootView, q, c0, d, c, g, f, g0, v, l0, m, q0, i0, s0, m0, k, r0, h, u0, e0, h0, a0, j0, f0, d0, x0, p, b0, b, y, w0, k0, z0, i, p0, o0, n, t0, r, n0, y0, l, w, v0, j, x, H0, I0, J, L, N, Q, U, W, Y, Z, A0, B0, C0, D0, E0, F0, G0, M, O, P, R, S, T, V, X, A, B, C, E, F, G, H, I);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
