/*
 * Binds six looked-up children of the activity_payment_wall layout, and the layout root itself, to
 * typed final fields. Both inflate overloads end in bind, which looks up each ID in field order
 * and builds the binding only after all are found. The activityPaymentWallRoot field is the root
 * view rather than a lookup result, so it and the private rootView field hold the same object.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

public final class ActivityPaymentWallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView activityPaymentWallBody;

  @NonNull
  public final LinearLayout activityPaymentWallButtonContainer;

  @NonNull
  public final RoundRectView activityPaymentWallContainer;

  @NonNull
  public final AppCompatImageView activityPaymentWallImage;

  @NonNull
  public final AppCompatTextView activityPaymentWallLink;

  /**
   * The same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout activityPaymentWallRoot;

  @NonNull
  public final AppCompatTextView activityPaymentWallTitle;

  /**
   * Receives the root twice, as rootView and as activityPaymentWallRoot, both from bind's casts of
   * the same View.
   */
  private ActivityPaymentWallBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView activityPaymentWallBody,
      @NonNull LinearLayout activityPaymentWallButtonContainer,
      @NonNull RoundRectView activityPaymentWallContainer,
      @NonNull AppCompatImageView activityPaymentWallImage,
      @NonNull AppCompatTextView activityPaymentWallLink,
      @NonNull RelativeLayout activityPaymentWallRoot,
      @NonNull AppCompatTextView activityPaymentWallTitle) {
    this.rootView = rootView;
    this.activityPaymentWallBody = activityPaymentWallBody;
    this.activityPaymentWallButtonContainer = activityPaymentWallButtonContainer;
    this.activityPaymentWallContainer = activityPaymentWallContainer;
    this.activityPaymentWallImage = activityPaymentWallImage;
    this.activityPaymentWallLink = activityPaymentWallLink;
    this.activityPaymentWallRoot = activityPaymentWallRoot;
    this.activityPaymentWallTitle = activityPaymentWallTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attaching, if requested, happens by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentWallBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_payment_wall_body;
      AppCompatTextView activityPaymentWallBody = rootView.findViewById(id);
      if (activityPaymentWallBody == null) {
        break missingId;
      }

      id = R.id.activity_payment_wall_button_container;
      LinearLayout activityPaymentWallButtonContainer = rootView.findViewById(id);
      if (activityPaymentWallButtonContainer == null) {
        break missingId;
      }

      id = R.id.activity_payment_wall_container;
      RoundRectView activityPaymentWallContainer = rootView.findViewById(id);
      if (activityPaymentWallContainer == null) {
        break missingId;
      }

      id = R.id.activity_payment_wall_image;
      AppCompatImageView activityPaymentWallImage = rootView.findViewById(id);
      if (activityPaymentWallImage == null) {
        break missingId;
      }

      id = R.id.activity_payment_wall_link;
      AppCompatTextView activityPaymentWallLink = rootView.findViewById(id);
      if (activityPaymentWallLink == null) {
        break missingId;
      }

      // The root cast happens here, between the lookups, so a root that is not a RelativeLayout
      // throws ClassCastException after the link lookup but before the title is checked.
      RelativeLayout activityPaymentWallRoot = (RelativeLayout) rootView;

      id = R.id.activity_payment_wall_title;
      AppCompatTextView activityPaymentWallTitle = rootView.findViewById(id);
      if (activityPaymentWallTitle == null) {
        break missingId;
      }

      // Casts the root again for rootView; by this point the earlier cast has already succeeded on
      // the same View.
      return new ActivityPaymentWallBinding((RelativeLayout) rootView, activityPaymentWallBody,
          activityPaymentWallButtonContainer, activityPaymentWallContainer, activityPaymentWallImage,
          activityPaymentWallLink, activityPaymentWallRoot, activityPaymentWallTitle);
    }
    // The root step does not change id, so after a title failure id holds the title ID and the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
