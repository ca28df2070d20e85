/*
 * Binds the copy-and-export dialog layout to typed fields for its response container, two action
 * cards and a message text view. inflate builds the view from
 * R.layout.layout_copy_export_chat_dialog and passes it to bind, which checks four child ids in a
 * fixed order and stops at the first one it cannot resolve. The ConstraintLayout root backs both
 * getRoot and the public layout field, so either reaches the same view.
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

public final class LayoutCopyExportChatDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, reachable without getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout layoutResponse;

  @NonNull
  public final CardView sCopyChat;

  @NonNull
  public final CardView sExportChat;

  @NonNull
  public final TextView tvGetMessage;

  private LayoutCopyExportChatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ConstraintLayout layoutResponse,
      @NonNull CardView sCopyChat, @NonNull CardView sExportChat, @NonNull TextView tvGetMessage) {
    this.rootView = rootView;
    this.layout = layout;
    this.layoutResponse = layoutResponse;
    this.sCopyChat = sCopyChat;
    this.sExportChat = sExportChat;
    this.tvGetMessage = tvGetMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCopyExportChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCopyExportChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.layout_copy_export_chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCopyExportChatDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    // The root cast above happens before the lookups, so a root of the wrong type throws
    // ClassCastException before any id is checked.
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

      // sExportChat is tried only after sCopyChat resolves, so when both are absent the error
      // names sCopyChat.
      id = R.id.sExportChat;
      CardView sExportChat = ViewBindings.findChildViewById(rootView, id);
      if (sExportChat == null) {
        break missingId;
      }

      id = R.id.tvGetMessage;
      TextView tvGetMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGetMessage == null) {
        break missingId;
      }

      return new LayoutCopyExportChatDialogBinding((ConstraintLayout) rootView, layout,
          layoutResponse, sCopyChat, sExportChat, tvGetMessage);
    }
    // id is the last value assigned before the break, which is the first of layoutResponse,
    // sCopyChat, sExportChat and tvGetMessage to come back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
