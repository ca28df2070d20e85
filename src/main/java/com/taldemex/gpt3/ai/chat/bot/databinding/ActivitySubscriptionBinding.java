/*
 * Gives typed access to the two child views of the activity_subscription layout, whose root is a
 * FrameLayout. inflate builds the tree and passes the root to bind. bind requires inappFragment
 * and then progressBar, and throws a NullPointerException naming the first one it cannot find.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;

/**
 * Only bind creates instances, so both fields are non-null in any binding a caller holds.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout inappFragment;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout inappFragment, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.inappFragment = inappFragment;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the view detached. When attachToParent is true,
    // addView below requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if inappFragment is present but progressBar is not, id ends as R.id.progressBar
    // and the message names that id.
    missingId: {
      id = R.id.inappFragment;
      FrameLayout inappFragment = ViewBindings.findChildViewById(rootView, id);
      if (inappFragment == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; getRoot returns it with that
      // type.
      return new ActivitySubscriptionBinding((FrameLayout) rootView, inappFragment, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
