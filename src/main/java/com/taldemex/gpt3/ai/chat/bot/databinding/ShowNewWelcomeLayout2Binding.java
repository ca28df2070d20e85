/*
 * Wraps the show_new_welcome_layout_2 layout in typed references to its root and twenty-two child
 * views: one container, nine images and twelve text views. Both inflate overloads end in bind.
 * bind looks up every child by ID and only then calls the private constructor, so an instance
 * exists only when every view was found. The one-argument inflate passes no parent and does not
 * attach. The three-argument one inflates without attaching and then adds the root to the parent
 * itself. A missing child stops bind with a NullPointerException that names the missing resource
 * ID.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;

/**
 * Holds no state beyond the view references, which are fixed at construction and point into one
 * inflated view tree.
 */
public final class ShowNewWelcomeLayout2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root view to ConstraintLayout, so a layout whose root is
   * another view type fails with a ClassCastException before any instance is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout rather than a Button, so click handling goes on this container view.
   */
  @NonNull
  public final ConstraintLayout btnGetStarted;

  /**
   * Like every public field here, non-null is guaranteed because bind returns before construction
   * when any lookup yields null.
   */
  @NonNull
  public final ImageView img01;

  @NonNull
  public final ImageView img02;

  @NonNull
  public final ImageView img03;

  @NonNull
  public final ImageView img04;

  @NonNull
  public final ImageView img05;

  @NonNull
  public final ImageView img06;

  @NonNull
  public final ImageView img07;

  @NonNull
  public final ImageView img08;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final TextView tv001;

  @NonNull
  public final TextView tv002;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tv05;

  @NonNull
  public final TextView tv06;

  @NonNull
  public final TextView tv07;

  @NonNull
  public final TextView tv08;

  @NonNull
  public final TextView tv09;

  @NonNull
  public final TextView tvAiAssistant;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvUserMessage;

  /**
   * Private, so bind is the only way to obtain an instance; arguments must follow the field order
   * used in bind's return statement.
   */
  private ShowNewWelcomeLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnGetStarted, @NonNull ImageView img01, @NonNull ImageView img02,
      @NonNull ImageView img03, @NonNull ImageView img04, @NonNull ImageView img05,
      @NonNull ImageView img06, @NonNull ImageView img07, @NonNull ImageView img08,
      @NonNull ImageView imgAppIcon, @NonNull TextView tv001, @NonNull TextView tv002,
      @NonNull TextView tv03, @NonNull TextView tv04, @NonNull TextView tv05, @NonNull TextView tv06,
      @NonNull TextView tv07, @NonNull TextView tv08, @NonNull TextView tv09,
      @NonNull TextView tvAiAssistant, @NonNull TextView tvContinue,
      @NonNull TextView tvUserMessage) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.img01 = img01;
    this.img02 = img02;
    this.img03 = img03;
    this.img04 = img04;
    this.img05 = img05;
    this.img06 = img06;
    this.img07 = img07;
    this.img08 = img08;
    this.imgAppIcon = imgAppIcon;
    this.tv001 = tv001;
    this.tv002 = tv002;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tv05 = tv05;
    this.tv06 = tv06;
    this.tv07 = tv07;
    this.tv08 = tv08;
    this.tv09 = tv09;
    this.tvAiAssistant = tvAiAssistant;
    this.tvContinue = tvContinue;
    this.tvUserMessage = tvUserMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowNewWelcomeLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowNewWelcomeLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout root rather than the parent,
    // which bind needs as its search root.
    View root = inflater.inflate(R.layout.show_new_welcome_layout_2, parent, false);
    // Requires a non-null parent when attachToParent is true; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowNewWelcomeLayout2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the failing view.
    // For example, if img03 is absent, id equals R.id.img03 when control reaches the exception
    // below.
    missingId: {
      id = R.id.btnGetStarted;
      // Searches the descendants of rootView for the ID, so nested children are found too.
      ConstraintLayout btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.img01;
      ImageView img01 = ViewBindings.findChildViewById(rootView, id);
      if (img01 == null) {
        break missingId;
      }

      id = R.id.img02;
      ImageView img02 = ViewBindings.findChildViewById(rootView, id);
      if (img02 == null) {
        break missingId;
      }

      id = R.id.img03;
      ImageView img03 = ViewBindings.findChildViewById(rootView, id);
      if (img03 == null) {
        break missingId;
      }

      id = R.id.img04;
      ImageView img04 = ViewBindings.findChildViewById(rootView, id);
      if (img04 == null) {
        break missingId;
      }

      id = R.id.img05;
      ImageView img05 = ViewBindings.findChildViewById(rootView, id);
      if (img05 == null) {
        break missingId;
      }

      id = R.id.img06;
      ImageView img06 = ViewBindings.findChildViewById(rootView, id);
      if (img06 == null) {
        break missingId;
      }

      id = R.id.img07;
      ImageView img07 = ViewBindings.findChildViewById(rootView, id);
      if (img07 == null) {
        break missingId;
      }

      id = R.id.img08;
      ImageView img08 = ViewBindings.findChildViewById(rootView, id);
      if (img08 == null) {
        break missingId;
      }

      id = R.id.imgAppIcon;
      ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.tv001;
      TextView tv001 = ViewBindings.findChildViewById(rootView, id);
      if (tv001 == null) {
        break missingId;
      }

      id = R.id.tv002;
      TextView tv002 = ViewBindings.findChildViewById(rootView, id);
      if (tv002 == null) {
        break missingId;
      }

      id = R.id.tv03;
      TextView tv03 = ViewBindings.findChildViewById(rootView, id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tv04;
      TextView tv04 = ViewBindings.findChildViewById(rootView, id);
      if (tv04 == null) {
        break missingId;
      }

      id = R.id.tv05;
      TextView tv05 = ViewBindings.findChildViewById(rootView, id);
      if (tv05 == null) {
        break missingId;
      }

      id = R.id.tv06;
      TextView tv06 = ViewBindings.findChildViewById(rootView, id);
      if (tv06 == null) {
        break missingId;
      }

      id = R.id.tv07;
      TextView tv07 = ViewBindings.findChildViewById(rootView, id);
      if (tv07 == null) {
        break missingId;
      }

      id = R.id.tv08;
      TextView tv08 = ViewBindings.findChildViewById(rootView, id);
      if (tv08 == null) {
        break missingId;
      }

      id = R.id.tv09;
      TextView tv09 = ViewBindings.findChildViewById(rootView, id);
      if (tv09 == null) {
        break missingId;
      }

      id = R.id.tvAiAssistant;
      TextView tvAiAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAssistant == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvUserMessage;
      TextView tvUserMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMessage == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed.
      return new ShowNewWelcomeLayout2Binding((ConstraintLayout) rootView, btnGetStarted, img01,
          img02, img03, img04, img05, img06, img07, img08, imgAppIcon, tv001, tv002, tv03, tv04,
          tv05, tv06, tv07, tv08, tv09, tvAiAssistant, tvContinue, tvUserMessage);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "...:id/img03"
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
