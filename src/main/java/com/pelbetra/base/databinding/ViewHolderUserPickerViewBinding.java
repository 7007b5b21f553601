package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;
import com.pelbetra.base.views.ChatUserView;

/** The type View holder user picker view binding. */
public final class ViewHolderUserPickerViewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /** The View user picker sheet button. */
  @NonNull public final AppCompatRadioButton viewUserPickerSheetButton;

  /** The View user picker sheet icon. */
  @NonNull public final ChatUserView viewUserPickerSheetIcon;

  /** The View user picker sheet name. */
  @NonNull public final AppCompatTextView viewUserPickerSheetName;

  /** The View user picker sheet username. */
  @NonNull public final AppCompatTextView viewUserPickerSheetUsername;

  /**
   * Only reachable through bind once all four views are found, so every field is non-null.
   */
  private ViewHolderUserPickerViewBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton viewUserPickerSheetButton,
      @NonNull ChatUserView viewUserPickerSheetIcon,
      @NonNull AppCompatTextView viewUserPickerSheetName,
      @NonNull AppCompatTextView viewUserPickerSheetUsername) {
    this.rootView = rootView;
    this.viewUserPickerSheetButton = viewUserPickerSheetButton;
    this.viewUserPickerSheetIcon = viewUserPickerSheetIcon;
    this.viewUserPickerSheetName = viewUserPickerSheetName;
    this.viewUserPickerSheetUsername = viewUserPickerSheetUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate view holder user picker view binding.
   *
   * @param inflater the inflater
   * @return the view holder user picker view binding
   */
  @NonNull
  public static ViewHolderUserPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate view holder user picker view binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the view holder user picker view binding
   */
  @NonNull
  public static ViewHolderUserPickerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot false keeps the inflated root as
    // the value bind receives.
    View root = inflater.inflate(R.layout.view_holder_user_picker_view, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind view holder user picker view binding.
   *
   * @param rootView the root view
   * @return the view holder user picker view binding
   */
  @NonNull
  public static ViewHolderUserPickerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // A failed lookup breaks out with id still set to the view that was missing.
    missingId:
    {
      // Lookups run in field order, so only the first missing view is named. A wrong view type
      // fails with ClassCastException, not the missing-view error.
      id = R.id.view_user_picker_sheet_button;
      AppCompatRadioButton viewUserPickerSheetButton = rootView.findViewById(id);
      if (viewUserPickerSheetButton == null) {
        break missingId;
      }

      id = R.id.view_user_picker_sheet_icon;
      ChatUserView viewUserPickerSheetIcon = rootView.findViewById(id);
      if (viewUserPickerSheetIcon == null) {
        break missingId;
      }

      id = R.id.view_user_picker_sheet_name;
      AppCompatTextView viewUserPickerSheetName = rootView.findViewById(id);
      if (viewUserPickerSheetName == null) {
        break missingId;
      }

      id = R.id.view_user_picker_sheet_username;
      AppCompatTextView viewUserPickerSheetUsername = rootView.findViewById(id);
      if (viewUserPickerSheetUsername == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewHolderUserPickerViewBinding((LinearLayout) rootView,
          viewUserPickerSheetButton, viewUserPickerSheetIcon, viewUserPickerSheetName,
          viewUserPickerSheetUsername);
    }
    // Converts the id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
