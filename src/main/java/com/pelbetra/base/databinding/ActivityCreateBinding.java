/*
 * Binds ten looked-up children of the activity_create layout to typed final fields, among them two
 * RecyclerViews, a CreatePickerView and a plain View. Either inflate overload creates the tree and
 * passes its root to bind, or a caller passes an existing root to bind directly. bind checks every
 * ID in order and only then calls the private constructor, so a binding never holds a null field.
 * Its root is a RelativeLayout, because bind casts it.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;
import com.pelbetra.base.views.CreatePickerView;

import io.github.florent37.shapeofview.shapes.RoundRectView;

public final class ActivityCreateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView activityCreateAction;

  @NonNull
  public final RoundRectView activityCreateActionRrv;

  @NonNull
  public final RecyclerView activityCreateAutocompleteRecyclerView;

  @NonNull
  public final AppCompatTextView activityCreateCancel;

  @NonNull
  public final AppCompatTextView activityCreateGroup;

  @NonNull
  public final RoundRectView activityCreateGroupContainer;

  @NonNull
  public final CreatePickerView activityCreateMediasPickerView;

  @NonNull
  public final RecyclerView activityCreateMediasRecyclerView;

  @NonNull
  public final LinearLayout activityCreateMenuBar;

  /**
   * Typed only as View, so whatever view class the layout uses under this ID satisfies the lookup.
   */
  @NonNull
  public final View activityCreateShadow;

  /**
   * Called only from bind after all ten lookups succeed; the arguments are stored exactly as
   * given.
   */
  private ActivityCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView activityCreateAction,
      @NonNull RoundRectView activityCreateActionRrv,
      @NonNull RecyclerView activityCreateAutocompleteRecyclerView,
      @NonNull AppCompatTextView activityCreateCancel,
      @NonNull AppCompatTextView activityCreateGroup,
      @NonNull RoundRectView activityCreateGroupContainer,
      @NonNull CreatePickerView activityCreateMediasPickerView,
      @NonNull RecyclerView activityCreateMediasRecyclerView,
      @NonNull LinearLayout activityCreateMenuBar, @NonNull View activityCreateShadow) {
    this.rootView = rootView;
    this.activityCreateAction = activityCreateAction;
    this.activityCreateActionRrv = activityCreateActionRrv;
    this.activityCreateAutocompleteRecyclerView = activityCreateAutocompleteRecyclerView;
    this.activityCreateCancel = activityCreateCancel;
    this.activityCreateGroup = activityCreateGroup;
    this.activityCreateGroupContainer = activityCreateGroupContainer;
    this.activityCreateMediasPickerView = activityCreateMediasPickerView;
    this.activityCreateMediasRecyclerView = activityCreateMediasRecyclerView;
    this.activityCreateMenuBar = activityCreateMenuBar;
    this.activityCreateShadow = activityCreateShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot false the returned View is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_create, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, and the root is added before bind runs,
      // so a later bind failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_create_action;
      AppCompatTextView activityCreateAction = rootView.findViewById(id);
      if (activityCreateAction == null) {
        break missingId;
      }

      id = R.id.activity_create_action_rrv;
      RoundRectView activityCreateActionRrv = rootView.findViewById(id);
      if (activityCreateActionRrv == null) {
        break missingId;
      }

      id = R.id.activity_create_autocomplete_recycler_view;
      RecyclerView activityCreateAutocompleteRecyclerView = rootView.findViewById(id);
      if (activityCreateAutocompleteRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_create_cancel;
      AppCompatTextView activityCreateCancel = rootView.findViewById(id);
      if (activityCreateCancel == null) {
        break missingId;
      }

      id = R.id.activity_create_group;
      AppCompatTextView activityCreateGroup = rootView.findViewById(id);
      if (activityCreateGroup == null) {
        break missingId;
      }

      id = R.id.activity_create_group_container;
      RoundRectView activityCreateGroupContainer = rootView.findViewById(id);
      if (activityCreateGroupContainer == null) {
        break missingId;
      }

      id = R.id.activity_create_medias_picker_view;
      // The generic findViewById result is type-checked only on assignment, so a different view
      // class under this ID throws ClassCastException here instead of returning null.
      CreatePickerView activityCreateMediasPickerView = rootView.findViewById(id);
      if (activityCreateMediasPickerView == null) {
        break missingId;
      }

      id = R.id.activity_create_medias_recycler_view;
      RecyclerView activityCreateMediasRecyclerView = rootView.findViewById(id);
      if (activityCreateMediasRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_create_menu_bar;
      LinearLayout activityCreateMenuBar = rootView.findViewById(id);
      if (activityCreateMenuBar == null) {
        break missingId;
      }

      id = R.id.activity_create_shadow;
      View activityCreateShadow = rootView.findViewById(id);
      if (activityCreateShadow == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout is detected after all
      // ten child lookups, not before them.
      return new ActivityCreateBinding((RelativeLayout) rootView, activityCreateAction,
          activityCreateActionRrv, activityCreateAutocompleteRecyclerView, activityCreateCancel,
          activityCreateGroup, activityCreateGroupContainer, activityCreateMediasPickerView,
          activityCreateMediasRecyclerView, activityCreateMenuBar, activityCreateShadow);
    }
    // id still holds the ID from the lookup that broke out, so the resource name in the message is
    // that view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
