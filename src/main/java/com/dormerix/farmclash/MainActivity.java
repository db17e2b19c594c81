/*
 * Hosts the game in one full-screen view and drives it once per display frame. onCreate registers
 * the activity, shows the view, starts the app and posts the first frame callback; each doFrame
 * then runs ApplicationData.Step and posts itself again. Touches and every key except Back are
 * queued in MsgManager for the next Step, while Back, pause, resume and focus changes go straight
 * to ApplicationData.
 */
package com.dormerix.farmclash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;
import dormerix.project_gameplay.CGSoundSystem;

/**
 * The start the host calls: shows the game's frame in one full-screen view, runs
 * ApplicationData.Step once per display frame and hands input and life-cycle events to the game.
 */
public class MainActivity extends Activity implements Choreographer.FrameCallback
{
	private View m_View;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// AppCanvas and the asset readers reach resources through this field, so it is set before
		// the app starts.
		ApplicationData.m_AppActivity = this;
		CGSoundSystem.m_AppActivity = this;

		m_View = new GameView(this);
		setContentView(m_View);

		ApplicationData.startApp();
		// Choreographer callbacks fire once, so doFrame must post itself again to keep the loop
		// running.
		Choreographer.getInstance().postFrameCallback(this);
	}

	@Override
	public void doFrame(long frameTimeNanos)
	{
		// Returning without posting again ends the frame loop for good.
		if (ApplicationData.m_bDestroyApp)
			return;
		ApplicationData.Step();
		Choreographer.getInstance().postFrameCallback(this);
	}

	@Override
	public void onBackPressed()
	{
		ApplicationData.backPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is not queued; super.onKeyDown lets the Activity call onBackPressed for it.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			MsgManager.addKeyCommand(new KeyCommand(keyCode));
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ApplicationData.pauseApp();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resumes fully only when focus is already held; otherwise onWindowFocusChanged resumes
		// once focus arrives.
		ApplicationData.resumeApp(hasWindowFocus());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			ApplicationData.resumeApp(true);
	}

	/**
	 * Draws the game's frame bitmap and queues touches for the next Step.
	 */
	static class GameView extends View
	{
		GameView(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.drawBitmap(ApplicationData.gameCanvas.m_Bitmap, 0, 0, null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			int nType;
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				nType = TouchCommand.eTouch_Down;
				break;
			case MotionEvent.ACTION_MOVE:
				nType = TouchCommand.eTouch_Move;
				break;
			case MotionEvent.ACTION_UP:
			// Cancel counts as up, so a press still ends and the screen releases its pressed
			// control.
			case MotionEvent.ACTION_CANCEL:
				nType = TouchCommand.eTouch_Up;
				break;
			default:
				// Other actions are dropped, but returning true keeps the rest of the gesture
				// coming to this view.
				return true;
			}
			MsgManager.addTouchCommand(new TouchCommand(nType, event.getX(), event.getY()));
			return true;
		}
	}
}
