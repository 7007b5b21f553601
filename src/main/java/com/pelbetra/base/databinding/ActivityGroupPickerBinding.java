/*
 * Binds four looked-up children of the activity_group_picker layout to typed final fields: a
 * RecyclerView, a save text view with its RoundRectView container, and a plain View. Either
 * inflate overload builds the tree and hands the root to bind. bind finds each ID in turn and
 * builds the binding only once all four are present, so no field of a binding is null.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

public final class ActivityGroupPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView activityGroupPickerRecyclerView;

  @NonNull
  public final AppCompatTextView activityGroupPickerSave;

  @NonNull
  public final RoundRectView activityGroupPickerSaveContainer;

  /**
   * Declared as plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View activityGroupPickerShadow;

  /**
   * Called only from bind, after all four lookups succeed.
   */
  private ActivityGroupPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView activityGroupPickerRecyclerView,
      @NonNull AppCompatTextView activityGroupPickerSave,
      @NonNull RoundRectView activityGroupPickerSaveContainer,
      @NonNull View activityGroupPickerShadow) {
    this.rootView = rootView;
    this.activityGroupPickerRecyclerView = activityGroupPickerRecyclerView;
    this.activityGroupPickerSave = activityGroupPickerSave;
    this.activityGroupPickerSaveContainer = activityGroupPickerSaveContainer;
    this.activityGroupPickerShadow = activityGroupPickerShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns the layout root itself; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_group_picker, parent, false);
    // With attachToParent true and a null parent, addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupPickerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_group_picker_recycler_view;
      RecyclerView activityGroupPickerRecyclerView = rootView.findViewById(id);
      if (activityGroupPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_group_picker_save;
      AppCompatTextView activityGroupPickerSave = rootView.findViewById(id);
      if (activityGroupPickerSave == null) {
        break missingId;
      }

      id = R.id.activity_group_picker_save_container;
      RoundRectView activityGroupPickerSaveContainer = rootView.findViewById(id);
      if (activityGroupPickerSaveContainer == null) {
        break missingId;
      }

      id = R.id.activity_group_picker_shadow;
      View activityGroupPickerShadow = rootView.findViewById(id);
      if (activityGroupPickerShadow == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout, even
      // after all four children were found.
      return new ActivityGroupPickerBinding((RelativeLayout) rootView,
          activityGroupPickerRecyclerView, activityGroupPickerSave,
          activityGroupPickerSaveContainer, activityGroupPickerShadow);
    }
    // id still holds the ID of the lookup that broke out, so this is the view the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
