/*
 * Binds a chat row layout to typed fields for two ConstraintLayout containers and two EditText
 * message views. inflate builds the row from R.layout.rv_chat_layout and passes it to bind, which
 * resolves layoutResponse, layoutUser, tvGetMessage and tvSendMessage in that order. Any missing
 * id ends the chain with a NullPointerException naming it; otherwise the root is cast to
 * ConstraintLayout and every field is filled before the binding is returned.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;

public final class RvChatLayoutBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutResponse;

  @NonNull
  public final ConstraintLayout layoutUser;

  @NonNull
  public final EditText tvGetMessage;

  @NonNull
  public final EditText tvSendMessage;

  /**
   * Private, so instances exist only through bind with all four children found.
   */
  private RvChatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutResponse, @NonNull ConstraintLayout layoutUser,
      @NonNull EditText tvGetMessage, @NonNull EditText tvSendMessage) {
    this.rootView = rootView;
    this.layoutResponse = layoutResponse;
    this.layoutUser = layoutUser;
    this.tvGetMessage = tvGetMessage;
    this.tvSendMessage = tvSendMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvChatLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The lookups run in a fixed order, so when several views are missing the error names the
    // earliest, layoutResponse before layoutUser.
    missingId: {
      id = R.id.layoutResponse;
      ConstraintLayout layoutResponse = ViewBindings.findChildViewById(rootView, id);
      if (layoutResponse == null) {
        break missingId;
      }

      id = R.id.layoutUser;
      ConstraintLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.tvGetMessage;
      // The lookup's generic result is cast to EditText at this assignment, so a view with this id
      // of another type throws ClassCastException here.
      EditText tvGetMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGetMessage == null) {
        break missingId;
      }

      id = R.id.tvSendMessage;
      EditText tvSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMessage == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed.
      return new RvChatLayoutBinding((ConstraintLayout) rootView, layoutResponse, layoutUser,
          tvGetMessage, tvSendMessage);
    }
    // If the first three resolve but tvSendMessage does not, id is R.id.tvSendMessage and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
