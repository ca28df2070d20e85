/*
 * Binds the copy-chat dialog layout, whose root is a ConstraintLayout, to typed fields for a
 * response container, a copy card and a message text view. inflate turns
 * R.layout.layout_copy_chat_dialog into a view and calls bind, which looks up the three children
 * in turn and either builds the binding or throws, naming the first id it could not find. The root
 * fills two fields, the private rootView behind getRoot and the public layout, so both refer to
 * one view.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;

public final class LayoutCopyChatDialogBinding implements ViewBinding {
  /**
   * Same view as the public layout field; both come from the single cast of the root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout layoutResponse;

  @NonNull
  public final CardView sCopyChat;

  @NonNull
  public final TextView tvSendMessage;

  private LayoutCopyChatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ConstraintLayout layoutResponse,
      @NonNull CardView sCopyChat, @NonNull TextView tvSendMessage) {
    this.rootView = rootView;
    this.layout = layout;
    this.layoutResponse = layoutResponse;
    this.sCopyChat = sCopyChat;
    this.tvSendMessage = tvSendMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCopyChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCopyChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; the addView below does it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_copy_chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCopyChatDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException instead of the missing-view error.
    int id;
    missingId: {
      id = R.id.layoutResponse;
      ConstraintLayout layoutResponse = ViewBindings.findChildViewById(rootView, id);
      if (layoutResponse == null) {
        break missingId;
      }

      id = R.id.sCopyChat;
      CardView sCopyChat = ViewBindings.findChildViewById(rootView, id);
      if (sCopyChat == null) {
        break missingId;
      }

      id = R.id.tvSendMessage;
      TextView tvSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMessage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layout.
      return new LayoutCopyChatDialogBinding((ConstraintLayout) rootView, layout, layoutResponse,
          sCopyChat, tvSendMessage);
    }
    // If layoutResponse and sCopyChat resolve but tvSendMessage does not, id is R.id.tvSendMessage
    // and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
