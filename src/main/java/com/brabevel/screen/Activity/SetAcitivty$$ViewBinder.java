/*
 * Connects the three views of SetAcitivty's layout to its fields through Butter Knife: bind finds
 * each required view by id and casts it to the field's type, and unbind sets the same fields back
 * to null so the activity no longer holds them.
 */
package com.brabevel.screen.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabevel.screen.R;

// Generated code from Butter Knife. Do not modify!
public class SetAcitivty$$ViewBinder<T extends com.brabevel.screen.Activity.SetAcitivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error Butter Knife raises when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.id_title_set, "field 'mIdTitleSet'");
    target.mIdTitleSet = finder.castView(view, R.id.id_title_set, "field 'mIdTitleSet'");
    view = finder.findRequiredView(source, R.id.id_set_float, "field 'mIdSetFloat'");
    target.mIdSetFloat = finder.castView(view, R.id.id_set_float, "field 'mIdSetFloat'");
    view = finder.findRequiredView(source, R.id.id_set_voice, "field 'mIdSetVoice'");
    target.mIdSetVoice = finder.castView(view, R.id.id_set_voice, "field 'mIdSetVoice'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleSet = null;
    target.mIdSetFloat = null;
    target.mIdSetVoice = null;
  }
}
