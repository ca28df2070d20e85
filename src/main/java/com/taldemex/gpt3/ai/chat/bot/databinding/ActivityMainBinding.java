/*
 * Gives typed, non-null access to the views of the activity_main layout. Either inflate overload
 * builds the tree from R.layout.activity_main and hands its root to bind. bind looks up thirteen
 * required ids in a fixed order. It either returns one holder whose fields never change, or throws
 * a NullPointerException naming the first id it could not find. Callers then read the public
 * fields directly and use getRoot as the view to display.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;

/**
 * The constructor is private, so instances come only from bind, and every field of a returned
 * binding points at a view that was found when bind ran.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the top of the layout. getRoot returns it typed as ConstraintLayout, which is why bind
   * casts the given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout LoadingLayout;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final EditText etChatMessage;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgSupport;

  @NonNull
  public final ImageView ivSpeech;

  @NonNull
  public final CardView mSendMessage;

  @NonNull
  public final CardView mSpeech;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tv108;

  /**
   * It only stores references and does no lookups or null checks of its own; bind guarantees that
   * none of the arguments is null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout LoadingLayout, @NonNull FrameLayout adView,
      @NonNull ConstraintLayout chatLayout, @NonNull EditText etChatMessage,
      @NonNull ImageView imgMenu, @NonNull ImageView imgShare, @NonNull ImageView imgSupport,
      @NonNull ImageView ivSpeech, @NonNull CardView mSendMessage, @NonNull CardView mSpeech,
      @NonNull RecyclerView rvChat, @NonNull ConstraintLayout toolbar, @NonNull TextView tv108) {
    this.rootView = rootView;
    this.LoadingLayout = LoadingLayout;
    this.adView = adView;
    this.chatLayout = chatLayout;
    this.etChatMessage = etChatMessage;
    this.imgMenu = imgMenu;
    this.imgShare = imgShare;
    this.imgSupport = imgSupport;
    this.ivSpeech = ivSpeech;
    this.mSendMessage = mSendMessage;
    this.mSpeech = mSpeech;
    this.rvChat = rvChat;
    this.toolbar = toolbar;
    this.tv108 = tv108;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false): the root is built with no parent and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving the view detached, so this method decides whether to attach.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after a break id names the absent view. For example,
    // if etChatMessage is missing, the first three lookups succeed, id holds R.id.etChatMessage,
    // and control leaves the block at that check.
    missingId: {
      id = R.id.LoadingLayout;
      // findChildViewById is generic, so its result is cast to ConstraintLayout at this
      // assignment. A view with this id but a different class fails with ClassCastException rather
      // than the message below.
      ConstraintLayout LoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (LoadingLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.chatLayout;
      ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.etChatMessage;
      EditText etChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessage == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.imgSupport;
      ImageView imgSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgSupport == null) {
        break missingId;
      }

      id = R.id.ivSpeech;
      ImageView ivSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeech == null) {
        break missingId;
      }

      id = R.id.mSendMessage;
      CardView mSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (mSendMessage == null) {
        break missingId;
      }

      id = R.id.mSpeech;
      CardView mSpeech = ViewBindings.findChildViewById(rootView, id);
      if (mSpeech == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv108;
      TextView tv108 = ViewBindings.findChildViewById(rootView, id);
      if (tv108 == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups found a view. The cast requires the
      // layout's root to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, LoadingLayout, adView,
          chatLayout, etChatMessage, imgMenu, imgShare, imgSupport, ivSpeech, mSendMessage,
          mSpeech, rvChat, toolbar, tv108);
    }
    // getResourceName turns the int id into its package:type/entry form, so the case above gives a
    // message ending in id/etChatMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
