/*
 * Binds the activity_community_paywall layout to a typed field for its single looked-up child, a
 * GateView with ID gate. Both inflate overloads pass the new root to bind, which finds the gate,
 * casts the root to RelativeLayout and wraps the two. If the gate is absent, bind throws with its
 * resource name instead.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;
import com.pelbetra.base.views.GateView;

public final class ActivityCommunityPaywallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GateView gate;

  private ActivityCommunityPaywallBinding(@NonNull RelativeLayout rootView, @NonNull GateView gate) {
    this.rootView = rootView;
    this.gate = gate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind; attaching
    // happens by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_community_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityPaywallBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be reported by name.
    int id;
    // With only one lookup, the break path is taken only when gate is missing, so the message
    // always names that ID.
    missingId: {
      id = R.id.gate;
      GateView gate = rootView.findViewById(id);
      if (gate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // the gate was found.
      return new ActivityCommunityPaywallBinding((RelativeLayout) rootView, gate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
