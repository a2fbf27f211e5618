/*
 * Hosts the game. onCreate builds a full-screen layout with the cocos2d GL view and a banner ad
 * over it, sets up the shared CCDirector and gives GameManager its first state. The lifecycle
 * callbacks pause, resume and end that same director. onKeyDown routes Back presses by
 * GameManager's current state: it steps back one menu, exits the process, or asks through
 * showMessage, which builds its dialogs on the UI thread. dispatchKeyEvent catches the volume keys
 * first and applies them to the music stream.
 */
package com.quarozo.getout2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class GetOut2Activity extends Activity {
	private CCGLSurfaceView mGLSurfaceView;
	private AudioManager audio;
	
	private RelativeLayout layout;
	private AdView daumAdView;
	private boolean isadclicked = false;
	
	/**
	 * Loads the native "gdx" library once, when the class is loaded, before any instance method
	 * runs.
	 */
	static
	{
		System.loadLibrary("gdx");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// requestWindowFeature must run before the first setContentView below, or Android throws.
		// The two flags make the window full screen and keep the display awake during play.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
														
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);						
				
		
		
		// The later setContentView(layout) replaces this view.
		setContentView(R.layout.main);
		// The GL view goes into the RelativeLayout before the ad. The ad is added later, so it
		// draws on top of the game.
		mGLSurfaceView = new CCGLSurfaceView(this);
				
		// create a relative layout
		layout = new RelativeLayout(this);
		
		// object with cocos2d code
		layout.addView(mGLSurfaceView);  
		
		// create layout for the banner
		RelativeLayout.LayoutParams daumAdParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// banner at the bottom
		daumAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);				
		// left side
		daumAdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	
		
		// GameManager gets the activity before the director is set up and before switchState runs.
		// showMessage later builds its dialogs on GameManager.getCntx().
		GameManager.Init(this);
	
		// add adam's listeners...		
		daumAdView = new AdView(this);
		
		// Only the click listener acts: it sets isadclicked. The failure, load, will-load and
		// close listeners are empty.
		daumAdView.setOnAdClickedListener(new AdView.OnAdClickedListener()
		{
			public void OnAdClicked() 
			{
				// ad is clicked			
				isadclicked = true;
			}
		});
	    daumAdView.setOnAdFailedListener(new AdView.OnAdFailedListener()
	    {
			public void OnAdFailed(AdError error, String message) 
			{
			}
		});			
		daumAdView.setOnAdLoadedListener(new AdView.OnAdLoadedListener()
		{
			public void OnAdLoaded() 
			{
				
			}
		});
		daumAdView.setOnAdWillLoadListener(new AdView.OnAdWillLoadListener()
		{
			public void OnAdWillLoad(String arg0) 
			{
			
			}
		});
		daumAdView.setOnAdClosedListener(new AdView.OnAdClosedListener()
		{
			public void OnAdClosed() 
			{				
			}
		});
				
		daumAdView.setClientId("YOUR_ADAM_CLIENT_ID");
		daumAdView.setRequestInterval(20);
		daumAdView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL );
		// set visibility
		daumAdView.setVisibility(View.VISIBLE);
		
		// add adview
		layout.addView(daumAdView, daumAdParams);
												
		// set the main content view to our layout
		setContentView(layout);	
		
		// The director is bound to the GL view first. It is then given a 320x480 size, which
		// matches the fixed touch rectangles the screens use.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
				
		CCDirector.sharedDirector().setScreenSize(320,480);
		
		CCDirector.sharedDirector().setDisplayFPS(false);
		// 1.0f / 60 asks for one frame every 1/60 s, about 16.7 ms.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
				
		// Starts at the logo state. From this state and the splash state, Back exits the process.
		GameManager.switchState(Constants.STATE_LOGO);						

		// Sends the hardware volume keys to the music stream. The audio field stays null until the
		// next line, and dispatchKeyEvent uses it.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * The dialog is built inside runOnUiThread, so this can be called from any thread. Values of
	 * msg other than the two handled cases do nothing. Exceptions inside are caught and logged, so
	 * a failing dialog does not crash the activity.
	 */
	public void showMessage(final int msg)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					switch(msg)
					{
						// Saves game data, ends the director and exits the process at once.
						case Constants.MSG_ASK_FOR_EXIT: // quit game		
							
							// save game data 
							GameManager.saveGameData();				
							ccMacros.CC_DIRECTOR_END();
							System.exit(0);
													
							new AlertDialog.Builder(GameManager.getCntx())
				    	  		.setTitle("Confirmation")
				    	  		.setMessage("Do you want to exit?")
				    	  		.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which)
								{	
									// save game data
									GameManager.saveGameData();
									ccMacros.CC_DIRECTOR_END();				
								}			    	  			
				    	  		}) 
				    	  		.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
				    	  			public void onClick(DialogInterface dialog, int which)
				    	  			{
								  	}
			            	  }).show();
							
							// shutdown director and exit all
							CCDirector.sharedDirector().end();
							System.exit(0);
							finish();
							break;
						// The director is paused while the dialog is up, and both buttons and a
						// cancel (Back or a touch outside) resume it, so no answer leaves the game
						// paused.
						case Constants.MSG_ASK_FOR_EXIT_CURRENT_GAME: // go to main menu
							// pause director							
							CCDirector.sharedDirector().pause();
							
							new AlertDialog.Builder(GameManager.getCntx())
				    	  		.setTitle("Confirmation")
				    	  		.setMessage("Do you want to exit to menu?")
				    	  		.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
								// Resumes the director before switching, so the main-menu scene
								// starts with the director running.
								public void onClick(DialogInterface dialog, int which)
								{		
									// resume current scene
									CCDirector.sharedDirector().resume();
									// switch scene to main menu
									GameManager.switchState(Constants.STATE_MAIN_MENU);
								}			    	  			
				    	  		}) 
				    	  		.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
				    	  			public void onClick(DialogInterface dialog, int which)
				    	  			{				    	  				
				    	  				// resume current scene
										CCDirector.sharedDirector().resume();
								  	}
			            	  })
				    	  		.setOnCancelListener(new DialogInterface.OnCancelListener(){
				    	  			public void onCancel(DialogInterface dialog)
				    	  			{
										CCDirector.sharedDirector().resume();
								  	}
			            	  }).show();
							break;
					}
				}
				catch(Exception e)
				{
					Log.d("@##$$%", e.getMessage());
				}
			}
		});
	}
	
	@Override
	public void onStart()
	{
		super.onStart();	
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// Pausing the director stops scene updates while the activity is in the background.
		// onResume undoes it.
		CCDirector.sharedDirector().pause();		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();	
		
		CCDirector.sharedDirector().resume();
	}
	
	@Override
	public void onDestroy()
	{		
		super.onDestroy();	
		// Ends the shared director once the activity is torn down.
		ccMacros.CC_DIRECTOR_END();
	}
	
	/**
	 * Only Back is handled. From Level it goes to Difficulty, then Mode, then the main menu. From
	 * the main menu, logo or splash it exits the process; in a game it asks for confirmation; in
	 * unlisted states it does nothing. Returning true consumes every key that reaches here, so
	 * Android's default Back (finishing the activity) never runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{			
			switch(GameManager.current_state)
			{
				case Constants.STATE_LOGO:
				case Constants.STATE_SPLASH:
				
					// shutdown director and exit all
					CCDirector.sharedDirector().end();
					System.exit(0);
					finish();			
					break;
					
				case Constants.STATE_MAIN_MENU:
					finish();
					System.exit(0);
					break;
					
				case Constants.STATE_MODE:
					GameManager.switchState(Constants.STATE_MAIN_MENU);
					break;
					
				case Constants.STATE_DIFFICULTY:
					GameManager.switchState(Constants.STATE_MODE);
					break;
					
				case Constants.STATE_LEVEL:
					GameManager.switchState(Constants.STATE_DIFFICULTY);
					break;
					
				case Constants.STATE_INGAME:
					showMessage(Constants.MSG_ASK_FOR_EXIT_CURRENT_GAME);
					break;
				}
		}
		
		return true;
	}
	
	/**
	 * Volume keys never reach onKeyDown. The volume changes once per press, on key-up, while the
	 * key-down is still swallowed by returning true. FLAG_SHOW_UI shows the system volume panel.
	 * All other keys go to the default dispatch, which calls onKeyDown.
	 */
	public boolean dispatchKeyEvent(KeyEvent e) 
	{
		boolean handled = true;
    	int action = e.getAction();
    	int keyCode = e.getKeyCode();
    	switch (keyCode) 
    	{
    		case KeyEvent.KEYCODE_VOLUME_UP:
    			if (action == KeyEvent.ACTION_UP) 
    			{
    				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    			}
    				break;
    		case KeyEvent.KEYCODE_VOLUME_DOWN:
    			if (action == KeyEvent.ACTION_UP)
    			{
    				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    			}
    				break;
	        default:
	        	handled = super.dispatchKeyEvent(e);
    	}
    	return handled;
    }	

	
}
