/*
 * Options screen. It loads the control mode and music flag from iBrickIntro's static fields into a
 * spinner and a checkbox. Their listeners write changes straight back to those fields, so no
 * result is returned. The OK button and the menu's back item finish the screen, and the highscore
 * item opens the Highscore activity.
 */
package org.pelvavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

public class iBrickOptions extends Activity
{
  private Intent intent = new Intent();

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.options);
    Spinner controlSpinner = (Spinner)findViewById(R.id.control_spn);
    controlSpinner.setSelection(iBrickIntro.controlMode);
    controlSpinner.setOnItemSelectedListener(new ControlSelectListener(this));
    CheckBox musicBox = (CheckBox)findViewById(R.id.music);
    // The state is restored before the listener is attached, so opening the screen shows no toast.
    musicBox.setChecked(iBrickIntro.musicOn);
    musicBox.setOnCheckedChangeListener(new MusicToggleListener(this));
    Button okButton = (Button)findViewById(R.id.ok_button);
    okButton.setOnClickListener(new OptionsCloseListener(this));
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.layout.level_menu, menu);
    return true;
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Items other than back and highscore return false so the framework can handle them.
    boolean handled = true;
    super.onOptionsItemSelected(item);
    switch (item.getItemId())
    {
    case R.id.back:
      finish();
      break;
    case R.id.highscore:
      Intent highscoreIntent = new Intent();
      highscoreIntent.setClass(this, Highscore.class);
    	this.startActivityForResult(highscoreIntent, 0);
      break;
    default:
      handled = false;
      break;
    }
    return handled;
  }
}
