/*
 * Shows the second logo layout on white. After 2500 ms of lifeTime, or after a touch adds 3000 ms,
 * it loads the language data, queues SplashScreen, writes the configuration to the store and
 * starts closing.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class Logo1Screen extends UIScreen
{
	// CONSTRUCTORS
	public Logo1Screen()
	{
		loadFromFile("/logo_baltoro_view.lrs");
		SetTransition(eTransitionType_None,eTransitionType_Black, 500);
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
		
		if(lifeTime > 2500 && !readyForClose)
		{
			// Languages are loaded once, at the moment the close is triggered, before the
			// SplashScreen is created.
			ApplicationData.loadLanguages();
			
			UIScreen.SetNextScreen(new SplashScreen());
			Options.writeConfigurationToStore();
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
	}
	
	@Override
	public void paint()
	{
		Graphic2D.SetColor(0xffffffff);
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
