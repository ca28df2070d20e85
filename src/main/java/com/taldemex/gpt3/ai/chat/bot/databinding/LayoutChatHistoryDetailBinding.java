/*
 * Binds the views of the chat history detail layout. inflate builds the view tree from that layout
 * and passes it to bind, which finds the close card and the RecyclerView by ID and stores them,
 * with the root ConstraintLayout, in one holder whose fields never change. If either view is
 * missing, binding fails with a NullPointerException that names its resource.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;

public final class LayoutChatHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView close;

  @NonNull
  public final RecyclerView rvChatHistoryDetails;

  /**
   * Private, so instances come only from bind, which passes non-null views.
   */
  private LayoutChatHistoryDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CardView close,
      @NonNull RecyclerView rvChatHistoryDetails) {
    this.rootView = rootView;
    this.close = close;
    this.rvChatHistoryDetails = rvChatHistoryDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not fitted to any container, and the
    // returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates without attaching, and adds the view itself only when asked. That way,
    // bind always gets the layout's own root, never the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.layout_chat_history_detail, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatHistoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.close;
      CardView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rvChatHistoryDetails;
      RecyclerView rvChatHistoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvChatHistoryDetails == null) {
        break missingId;
      }

      // The cast expects the given view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutChatHistoryDetailBinding((ConstraintLayout) rootView, close,
          rvChatHistoryDetails);
    }
    // id still holds the ID being checked when the block was left. For example, if close is found
    // but rvChatHistoryDetails is not, the message names rvChatHistoryDetails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
