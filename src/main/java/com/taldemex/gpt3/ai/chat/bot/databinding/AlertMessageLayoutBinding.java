/*
 * Gives typed access to the four child views of the alert_message_layout layout, whose root is a
 * MaterialCardView. inflate builds the tree and passes the root to bind. bind looks up btnOk,
 * tvMessage, tvNewChat and view in that order. It returns a holder with all four, or throws a
 * NullPointerException naming the first missing id.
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
 * The private constructor means that a binding exists only after bind has found all four views.
 */
public final class AlertMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is declared as a ConstraintLayout, so bind requires that class or a subclass under this
   * id.
   */
  @NonNull
  public final ConstraintLayout btnOk;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNewChat;

  /**
   * This is declared as a plain View, so bind accepts any class of view under R.id.view and no
   * cast can fail for it.
   */
  @NonNull
  public final View view;

  private AlertMessageLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout btnOk, @NonNull TextView tvMessage, @NonNull TextView tvNewChat,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
    this.tvNewChat = tvNewChat;
    this.view = view;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is left to the check below, which calls addView on
    // parent and so needs it to be non-null.
    View root = inflater.inflate(R.layout.alert_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMessageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Setting id before each lookup makes the break carry the missing id. For example, if only
    // tvNewChat is absent, id ends as R.id.tvNewChat.
    missingId: {
      id = R.id.btnOk;
      ConstraintLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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

      // The cast requires the layout's root to be a MaterialCardView, and getRoot returns it with
      // that type.
      return new AlertMessageLayoutBinding((MaterialCardView) rootView, btnOk, tvMessage, tvNewChat,
          view);
    }
    // getResourceName turns the saved id into its package:type/entry name, so the example above
    // gives a message ending in id/tvNewChat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
