/*
 * Holds references to the ten child views of the view_gate layout, whose root is a FrameLayout,
 * among them a PlayerView for video and a progress bar. Both inflate methods inflate the layout
 * detached, optionally add it to a parent, then hand the root to bind; bind can also be called on
 * an already inflated root. bind resolves each child by id in a fixed order before calling the
 * private constructor, so an instance exists only when all ten views were found; the first missing
 * one ends in a NullPointerException carrying its resource name.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelbetra.base.R;

/** Databinding for gate view */
public final class ViewGateBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to FrameLayout; getRoot returns it unchanged.
   */
  private final FrameLayout rootView;

  /** Button container */
  public final LinearLayout buttonContainer;

  /** Container */
  public final CardView container;

  /** Description */
  public final AppCompatTextView description;

  /** Footer container */
  public final LinearLayout footerContainer;

  /** Lower section container */
  public final LinearLayout lowerSection;

  /** Media container */
  public final FrameLayout mediaContainer;

  /** Media container image */
  public final AppCompatImageView mediaContainerImage;

  /** Media container video */
  public final PlayerView mediaContainerVideo;

  /** Spinner */
  public final ContentLoadingProgressBar spinner;

  /** Title */
  public final AppCompatTextView title;

  /**
   * Only bind calls this, after confirming that each child argument is non-null.
   */
  private ViewGateBinding(
      FrameLayout rootView,
      LinearLayout buttonContainer,
      CardView container,
      AppCompatTextView description,
      LinearLayout footerContainer,
      LinearLayout lowerSection,
      FrameLayout mediaContainer,
      AppCompatImageView mediaContainerImage,
      PlayerView mediaContainerVideo,
      ContentLoadingProgressBar spinner,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.description = description;
    this.footerContainer = footerContainer;
    this.lowerSection = lowerSection;
    this.mediaContainer = mediaContainer;
    this.mediaContainerImage = mediaContainerImage;
    this.mediaContainerVideo = mediaContainerVideo;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding objects
   *
   * @param inflater LayoutInflater
   * @return ViewGateBinding
   */
  public static ViewGateBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding objects
   *
   * @param inflater LayoutInflater
   * @param parent ViewGroup
   * @param attachToParent Boolean
   * @return ViewGateBinding
   */
  public static ViewGateBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root; parent, if
    // given, only supplies layout params at this point.
    View root = inflater.inflate(R.layout.view_gate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Binds the binding objects
   *
   * @param rootView View
   * @return ViewGateBinding
   */
  public static ViewGateBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each miss breaks out with id set to the id being tried, and the statements after the block
    // turn that id into the exception.
    missingId:
    {
      id = R.id.button_container;
      LinearLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = rootView.findViewById(id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.lower_section;
      LinearLayout lowerSection = rootView.findViewById(id);
      if (lowerSection == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = rootView.findViewById(id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.media_container_image;
      AppCompatImageView mediaContainerImage = rootView.findViewById(id);
      if (mediaContainerImage == null) {
        break missingId;
      }

      // The lookup result is cast to the declared type, so a view with this id that is not a
      // PlayerView raises ClassCastException instead of taking the missing-view path.
      id = R.id.media_container_video;
      PlayerView mediaContainerVideo = rootView.findViewById(id);
      if (mediaContainerVideo == null) {
        break missingId;
      }

      id = R.id.spinner;
      ContentLoadingProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a FrameLayout for this cast
      // to pass.
      return new ViewGateBinding(
          (FrameLayout) rootView,
          buttonContainer,
          container,
          description,
          footerContainer,
          lowerSection,
          mediaContainer,
          mediaContainerImage,
          mediaContainerVideo,
          spinner,
          title);
    }
    // For example, if the spinner is missing, the first eight lookups pass and the message names
    // the spinner id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
