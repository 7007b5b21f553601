package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

/** The type View holder rounded selection binding. */
public final class ViewHolderRoundedSelectionBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /** The Icon container. */
  @NonNull public final RoundRectView iconContainer;

  /** The Icon img. */
  @NonNull public final AppCompatImageView iconImg;

  /** The Icon text. */
  @NonNull public final AppCompatTextView iconText;

  /** The Selection. */
  @NonNull public final AppCompatRadioButton selection;

  /** The Subtitle. */
  @NonNull public final AppCompatTextView subtitle;

  /** The Title. */
  @NonNull public final AppCompatTextView title;

  /**
   * Only bind calls this, after all six views are found, so none of the fields is null.
   */
  private ViewHolderRoundedSelectionBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RoundRectView iconContainer,
      @NonNull AppCompatImageView iconImg,
      @NonNull AppCompatTextView iconText,
      @NonNull AppCompatRadioButton selection,
      @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.iconImg = iconImg;
    this.iconText = iconText;
    this.selection = selection;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate view holder rounded selection binding.
   *
   * @param inflater the inflater
   * @return the view holder rounded selection binding
   */
  @NonNull
  public static ViewHolderRoundedSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate view holder rounded selection binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the view holder rounded selection binding
   */
  @NonNull
  public static ViewHolderRoundedSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent supplies its layout params, and attachToRoot false returns the row
    // root rather than the parent.
    View root = inflater.inflate(R.layout.view_holder_rounded_selection, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind view holder rounded selection binding.
   *
   * @param rootView the root view
   * @return the view holder rounded selection binding
   */
  @NonNull
  public static ViewHolderRoundedSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Any failed lookup jumps past the return with id naming the view that was not found.
    missingId:
    {
      // Checks run in field order, and only the first missing view is reported. A view of the
      // wrong type throws ClassCastException at the assignment instead.
      id = R.id.icon_container;
      RoundRectView iconContainer = rootView.findViewById(id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.icon_img;
      AppCompatImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.icon_text;
      AppCompatTextView iconText = rootView.findViewById(id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.selection;
      AppCompatRadioButton selection = rootView.findViewById(id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; any other type throws ClassCastException.
      return new ViewHolderRoundedSelectionBinding((RelativeLayout) rootView, iconContainer,
          iconImg, iconText, selection, subtitle, title);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
