// Stand-in for FancyShowCaseView's listener (me.toptas.fancyshowcase.listener), which no registry
// here serves; written from the app's callers. Hands over the custom view once it is inflated.
package me.toptas.fancyshowcase.listener;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
