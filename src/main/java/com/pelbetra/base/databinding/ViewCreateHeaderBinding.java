/*
 * Holds typed references to the views of the view_create_header layout, whose root is a
 * LinearLayout. Callers either use one of the two inflate methods, which both end in bind, or pass
 * an already inflated root straight to bind. bind looks up each child by id in a fixed order and
 * only then calls the private constructor, so every public field is set once and is non-null from
 * then on. A missing child stops the lookup and becomes a NullPointerException naming that id.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;
import com.pelbetra.base.views.AutocompleteEditText;
import com.pelbetra.base.views.CircleDetailView;

import io.github.florent37.shapeofview.shapes.RoundRectView;

/** The type View create header binding. */
public final class ViewCreateHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so a layout whose top
   * element is another type fails with a ClassCastException and never reaches this field.
   */
  @NonNull private final LinearLayout rootView;

  /** The View create header body. */
  @NonNull public final AutocompleteEditText viewCreateHeaderBody;

  /** The View create header controls banner. */
  @NonNull public final RoundRectView viewCreateHeaderControlsBanner;

  /** The View create header controls recapture. */
  @NonNull public final RoundRectView viewCreateHeaderControlsRecapture;

  /** The View create header controls recapture image. */
  @NonNull public final AppCompatImageView viewCreateHeaderControlsRecaptureImage;

  /** The View create header controls remove. */
  @NonNull public final RoundRectView viewCreateHeaderControlsRemove;

  /** The View create header controls remove image. */
  @NonNull public final AppCompatImageView viewCreateHeaderControlsRemoveImage;

  /** The View create header image container. */
  @NonNull public final FrameLayout viewCreateHeaderImageContainer;

  /** The View create header image view. */
  @NonNull public final AppCompatImageView viewCreateHeaderImageView;

  /** The View create header preview container. */
  @NonNull public final RelativeLayout viewCreateHeaderPreviewContainer;

  /** The View create header title. */
  @NonNull public final AutocompleteEditText viewCreateHeaderTitle;

  /** The View create header user view. */
  @NonNull public final CircleDetailView viewCreateHeaderUserView;

  /** The View create header video container. */
  @NonNull public final FrameLayout viewCreateHeaderVideoContainer;

  /** The View create header video view. */
  @NonNull public final VideoView viewCreateHeaderVideoView;

  /**
   * Private so that bind, after its null checks, is the only way to create an instance; each
   * argument is stored as given, in the same order as the field declarations.
   */
  private ViewCreateHeaderBinding(
      @NonNull LinearLayout rootView,
      @NonNull AutocompleteEditText viewCreateHeaderBody,
      @NonNull RoundRectView viewCreateHeaderControlsBanner,
      @NonNull RoundRectView viewCreateHeaderControlsRecapture,
      @NonNull AppCompatImageView viewCreateHeaderControlsRecaptureImage,
      @NonNull RoundRectView viewCreateHeaderControlsRemove,
      @NonNull AppCompatImageView viewCreateHeaderControlsRemoveImage,
      @NonNull FrameLayout viewCreateHeaderImageContainer,
      @NonNull AppCompatImageView viewCreateHeaderImageView,
      @NonNull RelativeLayout viewCreateHeaderPreviewContainer,
      @NonNull AutocompleteEditText viewCreateHeaderTitle,
      @NonNull CircleDetailView viewCreateHeaderUserView,
      @NonNull FrameLayout viewCreateHeaderVideoContainer,
      @NonNull VideoView viewCreateHeaderVideoView) {
    this.rootView = rootView;
    this.viewCreateHeaderBody = viewCreateHeaderBody;
    this.viewCreateHeaderControlsBanner = viewCreateHeaderControlsBanner;
    this.viewCreateHeaderControlsRecapture = viewCreateHeaderControlsRecapture;
    this.viewCreateHeaderControlsRecaptureImage = viewCreateHeaderControlsRecaptureImage;
    this.viewCreateHeaderControlsRemove = viewCreateHeaderControlsRemove;
    this.viewCreateHeaderControlsRemoveImage = viewCreateHeaderControlsRemoveImage;
    this.viewCreateHeaderImageContainer = viewCreateHeaderImageContainer;
    this.viewCreateHeaderImageView = viewCreateHeaderImageView;
    this.viewCreateHeaderPreviewContainer = viewCreateHeaderPreviewContainer;
    this.viewCreateHeaderTitle = viewCreateHeaderTitle;
    this.viewCreateHeaderUserView = viewCreateHeaderUserView;
    this.viewCreateHeaderVideoContainer = viewCreateHeaderVideoContainer;
    this.viewCreateHeaderVideoView = viewCreateHeaderVideoView;
  }

  /**
   * Returns the same view that was passed to bind, which callers add to a container themselves
   * when they inflated without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate view create header binding.
   *
   * @param inflater the inflater
   * @return the view create header binding
   */
  @NonNull
  public static ViewCreateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes from the XML are
    // not resolved against any container and the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate view create header binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the view create header binding
   */
  @NonNull
  public static ViewCreateHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent; a given parent is still used to build layout params for the root, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.view_create_header, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent; the root is
      // added as the last child of parent.
      parent.addView(root);
    }
    // Binding runs after attaching, so a failed lookup throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Bind view create header binding.
   *
   * @param rootView the root view
   * @return the view create header binding
   */
  @NonNull
  public static ViewCreateHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried, so the
    // code after the block knows which view was missing, while a complete pass returns from inside
    // and never reaches that code.
    missingId:
    {
      // Lookups run in field order and stop at the first miss; for example, if every view exists
      // except the title, the first nine lookups succeed and id holds
      // R.id.view_create_header_title when the block exits.
      id = R.id.view_create_header_body;
      // findViewById searches rootView and its descendants, and its result is cast to the declared
      // type, so a view with this id that is not an AutocompleteEditText raises ClassCastException
      // instead of taking the missing-view path.
      AutocompleteEditText viewCreateHeaderBody = rootView.findViewById(id);
      if (viewCreateHeaderBody == null) {
        break missingId;
      }

      id = R.id.view_create_header_controls_banner;
      RoundRectView viewCreateHeaderControlsBanner = rootView.findViewById(id);
      if (viewCreateHeaderControlsBanner == null) {
        break missingId;
      }

      id = R.id.view_create_header_controls_recapture;
      RoundRectView viewCreateHeaderControlsRecapture = rootView.findViewById(id);
      if (viewCreateHeaderControlsRecapture == null) {
        break missingId;
      }

      id = R.id.view_create_header_controls_recapture_image;
      AppCompatImageView viewCreateHeaderControlsRecaptureImage = rootView.findViewById(id);
      if (viewCreateHeaderControlsRecaptureImage == null) {
        break missingId;
      }

      id = R.id.view_create_header_controls_remove;
      RoundRectView viewCreateHeaderControlsRemove = rootView.findViewById(id);
      if (viewCreateHeaderControlsRemove == null) {
        break missingId;
      }

      id = R.id.view_create_header_controls_remove_image;
      AppCompatImageView viewCreateHeaderControlsRemoveImage = rootView.findViewById(id);
      if (viewCreateHeaderControlsRemoveImage == null) {
        break missingId;
      }

      id = R.id.view_create_header_image_container;
      FrameLayout viewCreateHeaderImageContainer = rootView.findViewById(id);
      if (viewCreateHeaderImageContainer == null) {
        break missingId;
      }

      id = R.id.view_create_header_image_view;
      AppCompatImageView viewCreateHeaderImageView = rootView.findViewById(id);
      if (viewCreateHeaderImageView == null) {
        break missingId;
      }

      id = R.id.view_create_header_preview_container;
      RelativeLayout viewCreateHeaderPreviewContainer = rootView.findViewById(id);
      if (viewCreateHeaderPreviewContainer == null) {
        break missingId;
      }

      id = R.id.view_create_header_title;
      AutocompleteEditText viewCreateHeaderTitle = rootView.findViewById(id);
      if (viewCreateHeaderTitle == null) {
        break missingId;
      }

      id = R.id.view_create_header_user_view;
      CircleDetailView viewCreateHeaderUserView = rootView.findViewById(id);
      if (viewCreateHeaderUserView == null) {
        break missingId;
      }

      id = R.id.view_create_header_video_container;
      FrameLayout viewCreateHeaderVideoContainer = rootView.findViewById(id);
      if (viewCreateHeaderVideoContainer == null) {
        break missingId;
      }

      id = R.id.view_create_header_video_view;
      VideoView viewCreateHeaderVideoView = rootView.findViewById(id);
      if (viewCreateHeaderVideoView == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; this cast assumes the layout's top element is a
      // LinearLayout.
      return new ViewCreateHeaderBinding((LinearLayout) rootView, viewCreateHeaderBody,
          viewCreateHeaderControlsBanner, viewCreateHeaderControlsRecapture,
          viewCreateHeaderControlsRecaptureImage, viewCreateHeaderControlsRemove,
          viewCreateHeaderControlsRemoveImage, viewCreateHeaderImageContainer,
          viewCreateHeaderImageView, viewCreateHeaderPreviewContainer, viewCreateHeaderTitle,
          viewCreateHeaderUserView, viewCreateHeaderVideoContainer, viewCreateHeaderVideoView);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form, for the message;
    // only reached after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // In the traced case the message ends with id/view_create_header_title, so the failing view
    // can be found in the layout without decoding a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
