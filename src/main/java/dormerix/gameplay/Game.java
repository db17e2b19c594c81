package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

/**
 * The game as the app loop sees it: start and end, level loading in steps, logic, drawing, input.
 */
public abstract class Game
{
	public abstract void init();
	public abstract void destroy();
	public abstract void startLoading(String file);
	public abstract void stepLoading(String file);
	public abstract void endLoading(String file);
	public abstract void updateLogic(long nDeltaTime);
	public abstract void drawGamePlay();
	public abstract void processTouchCommand(TouchCommand cmd);
	public abstract void processKeyCommand(KeyCommand cmd);
}
