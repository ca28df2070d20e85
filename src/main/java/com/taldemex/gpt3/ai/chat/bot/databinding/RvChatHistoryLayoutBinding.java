/*
 * Binds a chat-history row layout to typed fields for a user container, a date-time text view and
 * a message text view. inflate builds the row from R.layout.rv_chat_history_layout and calls bind,
 * which resolves the three ids in order and returns a binding only when all are present. The
 * three-argument inflate takes a parent for layout params and attaches only when asked.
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

public final class RvChatHistoryLayoutBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutUser;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvSendMessage;

  /**
   * Private, so every instance comes from bind with all three children already found.
   */
  private RvChatHistoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutUser, @NonNull TextView tvDateTime,
      @NonNull TextView tvSendMessage) {
    this.rootView = rootView;
    this.layoutUser = layoutUser;
    this.tvDateTime = tvDateTime;
    this.tvSendMessage = tvSendMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvChatHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvChatHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params; the addView below attaches it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_chat_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvChatHistoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // id is set before each lookup, so at any break it holds exactly the id just tried.
    missingId: {
      id = R.id.layoutUser;
      ConstraintLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvSendMessage;
      TextView tvSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMessage == null) {
        break missingId;
      }

      // Cast runs only after all three lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new RvChatHistoryLayoutBinding((ConstraintLayout) rootView, layoutUser, tvDateTime,
          tvSendMessage);
    }
    // If layoutUser and tvDateTime resolve but tvSendMessage does not, the message names
    // tvSendMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
