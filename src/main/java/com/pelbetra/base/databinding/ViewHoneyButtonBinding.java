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

/** The type View honey button binding. */
public final class ViewHoneyButtonBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /** The View honey button bubble. */
  @NonNull public final RoundRectView viewHoneyButtonBubble;

  /** The View honey button container. */
  @NonNull public final RelativeLayout viewHoneyButtonContainer;

  /** The View honey button dot. */
  @NonNull public final View viewHoneyButtonDot;

  /** The View honey button title. */
  @NonNull public final AppCompatTextView viewHoneyButtonTitle;

  /**
   * bind creates an instance only after all four views are found, so the fields are never null.
   */
  private ViewHoneyButtonBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RoundRectView viewHoneyButtonBubble,
      @NonNull RelativeLayout viewHoneyButtonContainer,
      @NonNull View viewHoneyButtonDot,
      @NonNull AppCompatTextView viewHoneyButtonTitle) {
    this.rootView = rootView;
    this.viewHoneyButtonBubble = viewHoneyButtonBubble;
    this.viewHoneyButtonContainer = viewHoneyButtonContainer;
    this.viewHoneyButtonDot = viewHoneyButtonDot;
    this.viewHoneyButtonTitle = viewHoneyButtonTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate view honey button binding.
   *
   * @param inflater the inflater
   * @return the view honey button binding
   */
  @NonNull
  public static ViewHoneyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate view honey button binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the view honey button binding
   */
  @NonNull
  public static ViewHoneyButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, and attachToRoot false makes inflate return the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.view_honey_button, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind view honey button binding.
   *
   * @param rootView the root view
   * @return the view honey button binding
   */
  @NonNull
  public static ViewHoneyButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each failed check breaks out with id holding the missing view's id, and only the first
    // missing one in order is reported.
    missingId:
    {
      id = R.id.view_honey_button_bubble;
      RoundRectView viewHoneyButtonBubble = rootView.findViewById(id);
      if (viewHoneyButtonBubble == null) {
        break missingId;
      }

      id = R.id.view_honey_button_container;
      RelativeLayout viewHoneyButtonContainer = rootView.findViewById(id);
      if (viewHoneyButtonContainer == null) {
        break missingId;
      }

      // Typed as plain View, so any view carrying this id is accepted and this check fails only
      // when the id is absent.
      id = R.id.view_honey_button_dot;
      View viewHoneyButtonDot = rootView.findViewById(id);
      if (viewHoneyButtonDot == null) {
        break missingId;
      }

      id = R.id.view_honey_button_title;
      AppCompatTextView viewHoneyButtonTitle = rootView.findViewById(id);
      if (viewHoneyButtonTitle == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, or this cast throws ClassCastException.
      return new ViewHoneyButtonBinding((RelativeLayout) rootView, viewHoneyButtonBubble,
          viewHoneyButtonContainer, viewHoneyButtonDot, viewHoneyButtonTitle);
    }
    // Looks up the resource name for the failed id so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
