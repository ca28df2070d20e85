/*
 * Gives typed access to the six child views of the clear_chat_layout layout, whose root is a
 * MaterialCardView. inflate builds the tree and passes the root to bind. bind checks btnNo,
 * btnYes, tvMessage, tvNewChat, view and view2 in that order. It either returns a holder with all
 * six or throws a NullPointerException whose message names the first id it could not find.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Only bind can construct this, so every field of a binding a caller holds refers to a view that
 * was present at bind time.
 */
public final class ClearChatLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * btnNo and btnYes are declared as ConstraintLayout, so bind requires that class or a subclass
   * under each id, or the cast on lookup throws.
   */
  @NonNull
  public final ConstraintLayout btnNo;

  @NonNull
  public final ConstraintLayout btnYes;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNewChat;

  /**
   * view and view2 are plain View fields, so any class of view under those ids passes and only
   * their absence is reported.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * It only stores references; bind guarantees that all six views and the root are non-null before
   * calling it.
   */
  private ClearChatLayoutBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout btnNo,
      @NonNull ConstraintLayout btnYes, @NonNull TextView tvMessage, @NonNull TextView tvNewChat,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.tvMessage = tvMessage;
    this.tvNewChat = tvNewChat;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attaching under this method's control. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.clear_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws while root may already be in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ClearChatLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the checks decides which id is reported. For example, if both tvMessage and
    // view2 are absent, the first two lookups succeed, id holds R.id.tvMessage, and view2 is never
    // checked.
    missingId: {
      id = R.id.btnNo;
      ConstraintLayout btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      ConstraintLayout btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNewChat;
      TextView tvNewChat = ViewBindings.findChildViewById(rootView, id);
      if (tvNewChat == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeeded. The cast requires the layout's root
      // to be a MaterialCardView.
      return new ClearChatLayoutBinding((MaterialCardView) rootView, btnNo, btnYes, tvMessage,
          tvNewChat, view, view2);
    }
    // getResourceName turns the saved id into its package:type/entry name, so the example above
    // gives a message ending in id/tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
