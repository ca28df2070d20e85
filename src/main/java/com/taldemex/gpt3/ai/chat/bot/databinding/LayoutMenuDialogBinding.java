/*
 * Binds the menu dialog layout, rooted at a MaterialCardView, to typed fields for four
 * ConstraintLayout entries and four MaterialCardView children. inflate creates the view from
 * R.layout.layout_menu_dialog and hands it to bind; bind resolves all eight ids in declared order
 * and, once every one is found, casts the root and builds the binding through the private
 * constructor. A missing child stops the chain and raises NullPointerException naming that id, so
 * no binding with a null field is produced.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;
import com.google.android.material.card.MaterialCardView;

public final class LayoutMenuDialogBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout chatHistory;

  @NonNull
  public final ConstraintLayout exportChat;

  @NonNull
  public final MaterialCardView imageView;

  @NonNull
  public final MaterialCardView imageView2;

  @NonNull
  public final MaterialCardView imageView3;

  @NonNull
  public final MaterialCardView imageView4;

  @NonNull
  public final ConstraintLayout newChat;

  @NonNull
  public final ConstraintLayout upgradeNow;

  /**
   * Private, so instances come only from bind, which supplies a found view for each of the eight
   * children.
   */
  private LayoutMenuDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout chatHistory, @NonNull ConstraintLayout exportChat,
      @NonNull MaterialCardView imageView, @NonNull MaterialCardView imageView2,
      @NonNull MaterialCardView imageView3, @NonNull MaterialCardView imageView4,
      @NonNull ConstraintLayout newChat, @NonNull ConstraintLayout upgradeNow) {
    this.rootView = rootView;
    this.chatHistory = chatHistory;
    this.exportChat = exportChat;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.newChat = newChat;
    this.upgradeNow = upgradeNow;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done by the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The root is cast only at the return, after all eight lookups, so a root that is not a
    // MaterialCardView but has every child still fails there with ClassCastException.
    missingId: {
      id = R.id.chatHistory;
      ConstraintLayout chatHistory = ViewBindings.findChildViewById(rootView, id);
      if (chatHistory == null) {
        break missingId;
      }

      id = R.id.exportChat;
      ConstraintLayout exportChat = ViewBindings.findChildViewById(rootView, id);
      if (exportChat == null) {
        break missingId;
      }

      // The four card lookups run from imageView to imageView4 in order; the first absent one is
      // the id reported.
      id = R.id.imageView;
      MaterialCardView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      MaterialCardView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      MaterialCardView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      MaterialCardView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.newChat;
      ConstraintLayout newChat = ViewBindings.findChildViewById(rootView, id);
      if (newChat == null) {
        break missingId;
      }

      id = R.id.upgradeNow;
      ConstraintLayout upgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNow == null) {
        break missingId;
      }

      return new LayoutMenuDialogBinding((MaterialCardView) rootView, chatHistory, exportChat,
          imageView, imageView2, imageView3, imageView4, newChat, upgradeNow);
    }
    // If chatHistory and exportChat resolve but imageView does not, id is R.id.imageView and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
