/*
 * Wraps the chat-history layout, whose root is a RelativeLayout, and holds typed references to its
 * empty-state ConstraintLayout and its RecyclerView. Callers either call inflate, which inflates
 * R.layout.fragment_chat_history and passes the result to bind, or call bind on a view they
 * already hold. bind resolves both children once and hands them to the private constructor, so
 * every field is set before the object is returned.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;

public final class FragmentChatHistoryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout noHistoryLayout;

  @NonNull
  public final RecyclerView rvChatHistory;

  private FragmentChatHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout noHistoryLayout, @NonNull RecyclerView rvChatHistory) {
    this.rootView = rootView;
    this.noHistoryLayout = noHistoryLayout;
    this.rvChatHistory = rvChatHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; attaching is left to the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.noHistoryLayout;
      ConstraintLayout noHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryLayout == null) {
        break missingId;
      }

      id = R.id.rvChatHistory;
      RecyclerView rvChatHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvChatHistory == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout fails here with
      // ClassCastException even after both children were found.
      return new FragmentChatHistoryBinding((RelativeLayout) rootView, noHistoryLayout,
          rvChatHistory);
    }
    // Reached only by a break, so id is the lookup that returned null; if noHistoryLayout is found
    // but rvChatHistory is not, the message names rvChatHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
