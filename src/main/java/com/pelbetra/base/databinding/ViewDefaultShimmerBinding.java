package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

/** The type View default shimmer binding. */
public final class ViewDefaultShimmerBinding implements ViewBinding {
  @NonNull private final RoundRectView rootView;

  /**
   * Holds only the root, because this layout has no child views bound by id.
   */
  private ViewDefaultShimmerBinding(@NonNull RoundRectView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundRectView getRoot() {
    return rootView;
  }

  /**
   * Inflate view default shimmer binding.
   *
   * @param inflater the inflater
   * @return the view default shimmer binding
   */
  @NonNull
  public static ViewDefaultShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate view default shimmer binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the view default shimmer binding
   */
  @NonNull
  public static ViewDefaultShimmerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_default_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind view default shimmer binding.
   *
   * @param rootView the root view
   * @return the view default shimmer binding
   */
  @NonNull
  public static ViewDefaultShimmerBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and the binding would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a RoundRectView, or this cast throws ClassCastException.
    return new ViewDefaultShimmerBinding((RoundRectView) rootView);
  }
}
