/*
 * Shows the first logo layout on black. Once lifeTime, advanced by the base update, passes 2500
 * ms, it queues Logo1Screen and starts its exit. A touch adds 3000 ms, so the next update passes
 * that check at once.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

public class Logo0Screen extends UIScreen
{
	// CONSTRUCTORS
	public Logo0Screen()
	{
		loadFromFile("/logo_365games_view.lrs");
		SetTransition(eTransitionType_Black,eTransitionType_None, 300);	
		m_nModalScreen = 2;
	}

	@Override
	public void onBack(){}

	@Override
	public boolean onTouchUpAction(int nID){return false;}	

	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		
		// The readyForClose check stops Logo1Screen from being queued again on later frames while
		// the exit runs.
		if(lifeTime > 2500 && !readyForClose)
		{
			UIScreen.SetNextScreen(new Logo1Screen());	
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
	}
	
	@Override
	public void paint()
	{
		Graphic2D.SetColor(0x00000000);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		drawControlls();
		drawTransition();
	}
	@Override
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		// a touch skips the logo
		lifeTime+=3000;
		return true;
	}
}
