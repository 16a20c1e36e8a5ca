/*
 * On each key release in the name field, copies the field's text into LevelActivity.userName and
 * asks the activity to refresh its level buttons.
 */
package org.pelvavo;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class NameInputKeyListener
  implements View.OnKeyListener
{
  private final EditText text;
	private LevelActivity activity;

  NameInputKeyListener (LevelActivity activity, EditText text)
  { this.activity = activity;
    this.text = text;
  }

  @Override
  public final boolean onKey (View view, int keyCode, KeyEvent event)
  {
    if (event.getAction() == KeyEvent.ACTION_UP){
      LevelActivity.userName = this.text.getText().toString();
      this.activity.refreshLevelButtons();
    }
    // Returning false leaves the key to the field's normal handling, so typing still edits the
    // text.
    return false;
  }
}
