package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

/** The type View honey action binding. */
public final class ViewHoneyActionBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /** The View honey action root. */
  @NonNull public final RoundRectView viewHoneyActionRoot;

  /** The View honey action title. */
  @NonNull public final AppCompatTextView viewHoneyActionTitle;

  /**
   * Created only by bind after both views are found, so neither field is null.
   */
  private ViewHoneyActionBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RoundRectView viewHoneyActionRoot,
      @NonNull AppCompatTextView viewHoneyActionTitle) {
    this.rootView = rootView;
    this.viewHoneyActionRoot = viewHoneyActionRoot;
    this.viewHoneyActionTitle = viewHoneyActionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate view honey action binding.
   *
   * @param inflater the inflater
   * @return the view honey action binding
   */
  @NonNull
  public static ViewHoneyActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate view honey action binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the view honey action binding
   */
  @NonNull
  public static ViewHoneyActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout params, and attachToRoot false returns the inflated root
    // instead of the parent.
    View root = inflater.inflate(R.layout.view_honey_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind view honey action binding.
   *
   * @param rootView the root view
   * @return the view honey action binding
   */
  @NonNull
  public static ViewHoneyActionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // A failed lookup exits the block with id naming the missing view.
    missingId:
    {
      // This is a different view from getRoot(). The root is a RelativeLayout, and this lookup
      // expects a RoundRectView beneath it.
      id = R.id.view_honey_action_root;
      RoundRectView viewHoneyActionRoot = rootView.findViewById(id);
      if (viewHoneyActionRoot == null) {
        break missingId;
      }

      id = R.id.view_honey_action_title;
      AppCompatTextView viewHoneyActionTitle = rootView.findViewById(id);
      if (viewHoneyActionTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ViewHoneyActionBinding(
          (RelativeLayout) rootView, viewHoneyActionRoot, viewHoneyActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
