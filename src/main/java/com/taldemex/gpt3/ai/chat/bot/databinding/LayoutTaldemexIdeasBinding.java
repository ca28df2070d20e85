/*
 * Binds the views of the ideas introduction layout. inflate builds the view tree from that layout
 * and hands it to bind. bind looks up, in order, the get-started button, a nested ConstraintLayout
 * and three text views, and wraps them with the root in one holder whose fields never change. The
 * first view not found ends binding with a NullPointerException that names its resource, so later
 * views are never looked up.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;

public final class LayoutTaldemexIdeasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGetStarted;

  @NonNull
  public final ConstraintLayout layoutTaldemex;

  @NonNull
  public final TextView tvTaldemexIdeas;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvToHelpYou;

  /**
   * Private, so the only way to get an instance is through bind, once every lookup has succeeded.
   */
  private LayoutTaldemexIdeasBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnGetStarted, @NonNull ConstraintLayout layoutTaldemex,
      @NonNull TextView tvTaldemexIdeas, @NonNull TextView tvDescription,
      @NonNull TextView tvToHelpYou) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.layoutTaldemex = layoutTaldemex;
    this.tvTaldemexIdeas = tvTaldemexIdeas;
    this.tvDescription = tvDescription;
    this.tvToHelpYou = tvToHelpYou;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaldemexIdeasBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view whose root layout parameters are not fitted to any container; callers
    // add it to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaldemexIdeasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so bind gets the layout root, not the parent. When
    // attachToParent is true, the view is then added by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.layout_taldemex_ideas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaldemexIdeasBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is not found.
    int id;
    // Each lookup first stores its ID in id, so the code after the block can report which view was
    // missing.
    missingId: {
      id = R.id.btnGetStarted;
      AppCompatButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.layoutTaldemex;
      // This is a child found by ID, separate from the root field, even though both are
      // ConstraintLayouts.
      ConstraintLayout layoutTaldemex = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaldemex == null) {
        break missingId;
      }

      id = R.id.tvTaldemexIdeas;
      TextView tvTaldemexIdeas = ViewBindings.findChildViewById(rootView, id);
      if (tvTaldemexIdeas == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvToHelpYou;
      TextView tvToHelpYou = ViewBindings.findChildViewById(rootView, id);
      if (tvToHelpYou == null) {
        break missingId;
      }

      // The cast assumes the given view is a ConstraintLayout; a view of another type throws
      // ClassCastException instead of the missing-view error.
      return new LayoutTaldemexIdeasBinding((ConstraintLayout) rootView, btnGetStarted,
          layoutTaldemex, tvTaldemexIdeas, tvDescription, tvToHelpYou);
    }
    // For example, if the button and nested layout are found but tvTaldemexIdeas is not, id still
    // holds R.id.tvTaldemexIdeas, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
