/*
 * Gives typed, non-null access to the views of the activity_on_boarding layout. This includes two
 * included sub-layouts, which are wrapped in their own binding classes. inflate builds the tree
 * and passes its root to bind. bind checks twenty-two ids in declaration order and builds the
 * nested bindings as it reaches them. It either returns one fully populated holder or throws a
 * NullPointerException naming the first missing id. The public fields are final, so a binding
 * keeps pointing at the views found at bind time.
 */
package com.taldemex.gpt3.ai.chat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldemex.gpt3.ai.chat.bot.R;

/**
 * Every field is final and set once, and the private constructor means only bind can produce an
 * instance.
 */
public final class ActivityOnBoardingBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, which is why bind casts the root it receives to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnGetStarted;

  @NonNull
  public final ImageView imgAppIcon;

  /**
   * This is not a view but a binding over an included layout. Its own fields reach the views
   * inside that include, and its root is the view found under R.id.layoutNewFirst.
   */
  @NonNull
  public final ShowNewWelcomeLayout1Binding layoutNewFirst;

  /**
   * This is wrapped the same way as layoutNewFirst, but with ShowNewWelcomeLayout2Binding over the
   * view found under R.id.layoutNewSecond.
   */
  @NonNull
  public final ShowNewWelcomeLayout2Binding layoutNewSecond;

  @NonNull
  public final ConstraintLayout layoutPolicy;

  @NonNull
  public final ConstraintLayout layoutShowNewFirst;

  @NonNull
  public final ConstraintLayout layoutShowNewSecond;

  @NonNull
  public final ConstraintLayout layoutShowOldFirst;

  @NonNull
  public final ConstraintLayout layoutShowOldSecond;

  @NonNull
  public final ConstraintLayout showNewWelcomeScreen;

  @NonNull
  public final ConstraintLayout showOldWelcomeScreen;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAbouts;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvByContinue;

  @NonNull
  public final TextView tvTaldemexIdeas;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermsOfUse;

  @NonNull
  public final TextView tvToHelpYou;

  @NonNull
  public final TextView tvWelcome;

  /**
   * It only copies its arguments into fields. bind is the only caller and passes twenty found
   * views plus the two nested bindings.
   */
  private ActivityOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnGetStarted,
      @NonNull ImageView imgAppIcon, @NonNull ShowNewWelcomeLayout1Binding layoutNewFirst,
      @NonNull ShowNewWelcomeLayout2Binding layoutNewSecond,
      @NonNull ConstraintLayout layoutPolicy, @NonNull ConstraintLayout layoutShowNewFirst,
      @NonNull ConstraintLayout layoutShowNewSecond,
      @NonNull ConstraintLayout layoutShowOldFirst,
      @NonNull ConstraintLayout layoutShowOldSecond,
      @NonNull ConstraintLayout showNewWelcomeScreen,
      @NonNull ConstraintLayout showOldWelcomeScreen, @NonNull TextView tvAbout,
      @NonNull TextView tvAbouts, @NonNull TextView tvAnd, @NonNull TextView tvByContinue,
      @NonNull TextView tvTaldemexIdeas, @NonNull TextView tvDescription,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTermsOfUse,
      @NonNull TextView tvToHelpYou, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGetStarted = btnGetStarted;
    this.imgAppIcon = imgAppIcon;
    this.layoutNewFirst = layoutNewFirst;
    this.layoutNewSecond = layoutNewSecond;
    this.layoutPolicy = layoutPolicy;
    this.layoutShowNewFirst = layoutShowNewFirst;
    this.layoutShowNewSecond = layoutShowNewSecond;
    this.layoutShowOldFirst = layoutShowOldFirst;
    this.layoutShowOldSecond = layoutShowOldSecond;
    this.showNewWelcomeScreen = showNewWelcomeScreen;
    this.showOldWelcomeScreen = showOldWelcomeScreen;
    this.tvAbout = tvAbout;
    this.tvAbouts = tvAbouts;
    this.tvAnd = tvAnd;
    this.tvByContinue = tvByContinue;
    this.tvTaldemexIdeas = tvTaldemexIdeas;
    this.tvDescription = tvDescription;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvToHelpYou = tvToHelpYou;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false): the root has no parent and stays
   * unattached.
   */
  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the inflater only uses parent for
    // layout params and attaching is decided just below.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after any attach, so a missing id throws with root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable is set before each lookup so that the message names the right view. For
    // example, if tvAnd is absent, fourteen earlier lookups succeed, including the two nested
    // binds. id then holds R.id.tvAnd and control breaks out there.
    missingId: {
      id = R.id.btnContinue;
      // The generic lookup result is cast to AppCompatButton on assignment. A view of another
      // class under this id throws ClassCastException instead of reaching the message below.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnGetStarted;
      AppCompatButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.imgAppIcon;
      ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.layoutNewFirst;
      // The include is fetched as a plain View, so any class of view with this id passes this
      // check. Its contents are checked by the nested bind.
      View layoutNewFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewFirst == null) {
        break missingId;
      }
      // The nested bind runs right away, with the included view as its root. Any exception it
      // throws propagates from here, before any later id in this method is checked.
      ShowNewWelcomeLayout1Binding binding_layoutNewFirst = ShowNewWelcomeLayout1Binding.bind(layoutNewFirst);

      id = R.id.layoutNewSecond;
      View layoutNewSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewSecond == null) {
        break missingId;
      }
      // This follows the same pattern as layoutNewFirst. Because it comes after the
      // R.id.layoutNewSecond null check, a missing include is reported by this method's own
      // message.
      ShowNewWelcomeLayout2Binding binding_layoutNewSecond = ShowNewWelcomeLayout2Binding.bind(layoutNewSecond);

      id = R.id.layoutPolicy;
      ConstraintLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicy == null) {
        break missingId;
      }

      id = R.id.layoutShowNewFirst;
      ConstraintLayout layoutShowNewFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowNewFirst == null) {
        break missingId;
      }

      id = R.id.layoutShowNewSecond;
      ConstraintLayout layoutShowNewSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowNewSecond == null) {
        break missingId;
      }

      id = R.id.layoutShowOldFirst;
      ConstraintLayout layoutShowOldFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowOldFirst == null) {
        break missingId;
      }

      id = R.id.layoutShowOldSecond;
      ConstraintLayout layoutShowOldSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowOldSecond == null) {
        break missingId;
      }

      id = R.id.showNewWelcomeScreen;
      ConstraintLayout showNewWelcomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (showNewWelcomeScreen == null) {
        break missingId;
      }

      id = R.id.showOldWelcomeScreen;
      ConstraintLayout showOldWelcomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (showOldWelcomeScreen == null) {
        break missingId;
      }

      // tvAbout and tvAbouts are separate ids with separate checks, and each must be present.
      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAbouts;
      TextView tvAbouts = ViewBindings.findChildViewById(rootView, id);
      if (tvAbouts == null) {
        break missingId;
      }

      id = R.id.tvAnd;
      TextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvByContinue;
      TextView tvByContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvByContinue == null) {
        break missingId;
      }

      id = R.id.tvTaldemexIdeas;
      TextView tvTaldemexIdeas = ViewBindings.findChildViewById(rootView, id);
      if (tvTaldemexIdeas == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTermsOfUse;
      TextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tvToHelpYou;
      TextView tvToHelpYou = ViewBindings.findChildViewById(rootView, id);
      if (tvToHelpYou == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // This is reached only after every lookup and both nested binds have succeeded. The cast
      // requires the layout's root to be a ConstraintLayout.
      return new ActivityOnBoardingBinding((ConstraintLayout) rootView, btnContinue, btnGetStarted,
          imgAppIcon, binding_layoutNewFirst, binding_layoutNewSecond, layoutPolicy,
          layoutShowNewFirst, layoutShowNewSecond, layoutShowOldFirst, layoutShowOldSecond,
          showNewWelcomeScreen, showOldWelcomeScreen, tvAbout, tvAbouts, tvAnd, tvByContinue,
          tvTaldemexIdeas, tvDescription, tvPrivacyPolicy, tvTermsOfUse, tvToHelpYou, tvWelcome);
    }
    // getResourceName gives the package:type/entry form of the saved id, so the tvAnd case yields
    // a message ending in id/tvAnd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
