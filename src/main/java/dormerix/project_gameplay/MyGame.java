/*
 * Connects the gameplay to the framework's Game hooks. init seeds the random source and loads the
 * engine, sound, career and achievements. startLoading reads the level file into the engine and a
 * WorldMap, stepLoading loads one texture group per call, and endLoading finishes the engine load
 * and opens the HUD. updateLogic and drawGamePlay run the world map and, in game mode only, the
 * engine. Touch events are turned into the board's selection points.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.HudScreen;

import java.io.DataInputStream;
import java.io.IOException;

public class MyGame extends Game
{
	public WorldMap		m_WorldMap		= null;
	/**
	 * Index of the texture group that stepLoading loads next; startLoading resets it to 0.
	 */
	int					m_nLoadStep		= 0;

	public void init()
	{
		RandSync.Init();
		CGEngine.Init();
		CGSoundSystem.Init();
		CGUserCareer.Load();
		CGAchievements.Load();
	}

	public void destroy()
	{
		CGSoundSystem.Destroy();
	}

	public void startLoading(String file)
	{
		try
		{
			// Asset paths are relative, so a leading slash is cut off. One stream feeds the engine
			// first and then the world map, so the world map parses whatever the engine's load
			// leaves unread.
			DataInputStream ff = new DataInputStream(ApplicationData.m_AppActivity.getAssets().open(file.startsWith("/") ? file.substring(1) : file));
			CGEngine.Load1(ff);
			m_WorldMap = new WorldMap(ff);
			ff.close();
		}
		catch (IOException e)
		{
			// A missing or unreadable level file stops the game with an unchecked exception.
			throw new RuntimeException(e);
		}
		m_nLoadStep = 0;
	}

	/**
	 * One texture group per call: renderer, jewels, board/hit/gift, popup (the menu stops after three).
	 */
	public void stepLoading(String file)
	{
		// The switch uses a post-increment, so the first call runs case 0 and leaves the index at
		// 1; calls after the fourth match no case and do nothing.
		switch (m_nLoadStep++)
		{
		case 0:
			CGEngineRenderer.Init();
			break;
		case 1:
			CGJewel.Initialize();
			break;
		case 2:
			CGBoard.m_arrSelectTexture = new CGTexture[2 * CGBoard.SIZE];
			for (int i = 0; i < CGBoard.SIZE; i++)
			{
				CGBoard.m_arrSelectTexture[i] = TextureManager.AddTexture("/gameplay/select/select_h_" + (i + 1) + ".png");
				CGBoard.m_arrSelectTexture[i + CGBoard.SIZE] = TextureManager.AddTexture("/gameplay/select/select_v_" + (i + 1) + ".png");
			}
			CGHit.m_HitTextures = new CGTexture[1][CGHit.NUM_FRAMES];
			for (int i = 0; i < CGHit.NUM_FRAMES; i++)
			{
				CGHit.m_HitTextures[0][i] = TextureManager.AddTexture("/gameplay/hit/hit_" + (i + 1) + ".png");
			}
			GiftScore.m_GiftTextures = new CGTexture[] { TextureManager.AddTexture("/gameplay/gift.png") };
			GiftScore.m_2SecondsTextures = new CGTexture[] { TextureManager.AddTexture("/gameplay/gift_2s.png") };
			break;
		case 3:
			AchievementPopup.m_Texture = TextureManager.AddTexture("/gameplay/popup.png");
			break;
		}
	}

	public void endLoading(String file)
	{
		CGEngine.Load2(null);
		ApplicationData.setGameMode();
		ApplicationData.checkMusic();
		UIScreen.SetNextScreen(new HudScreen());
	}

	public void updateLogic(long nDeltaTime)
	{
		if (m_WorldMap != null)
		{
			m_WorldMap.Update((int)nDeltaTime);
		}
		if (ApplicationData.isInGameMode())
		{
			CGEngine.Update((int)nDeltaTime);
		}
	}

	public void drawGamePlay()
	{
		// Nothing is loaded before the first loading screen (logos, splash).
		if (m_WorldMap != null)
		{
			m_WorldMap.Render();
		}
		if (ApplicationData.isInGameMode())
		{
			CGEngine.Render();
		}
		// The debug lines stack down from y 4: when both are on, the memory line goes one font
		// height below the FPS line.
		float fY = 4;
		if (ConsoleScreen.m_nShowFPS == 1)
		{
			ApplicationData.defaultFont.SetSize(20);
			ApplicationData.defaultFont.RenderString("FPS: " + ApplicationData.m_nStats_FPS, 4, fY, 20);
			fY += ApplicationData.defaultFont.GetHeight();
		}
		if (ConsoleScreen.m_nShowMemory == 1)
		{
			Runtime rt = Runtime.getRuntime();
			ApplicationData.defaultFont.SetSize(20);
			// Used and total heap in KB, from integer division of the byte counts by 1024.
			ApplicationData.defaultFont.RenderString("MEM: " + (rt.totalMemory() - rt.freeMemory()) / 1024 + " / " + rt.totalMemory() / 1024 + " KB", 4, fY, 20);
		}
	}

	/**
	 * The board's selection: screen pixels to reference units; the board finishes the move on release.
	 */
	public void processTouchCommand(TouchCommand cmd)
	{
		// The screen offset and engine scale are undone, so the points are in the reference units
		// that CGBoard.Select compares against m_fStartX and m_fSize.
		float fX = (cmd.m_fX - CGEngineRenderer.m_fScreenOffsetX) / CGEngine.m_fEngineScale;
		float fY = (cmd.m_fY - CGEngineRenderer.m_fScreenOffsetY) / CGEngine.m_fEngineScale;
		if (cmd.m_nType == TouchCommand.eTouch_Down)
		{
			CGEngine.m_bTouchActive = true;
			CGEngine.m_StartSelectPointX = fX;
			CGEngine.m_StartSelectPointY = fY;
		}
		else if (cmd.m_nType == TouchCommand.eTouch_Up)
		{
			// Only the flag is cleared here. The start point stays, so CGBoard.Step can see a
			// finished drag and call Release once the board settles.
			CGEngine.m_bTouchActive = false;
		}
		// Every event type updates the current point, including the up event, so Release selects
		// up to where the finger left.
		CGEngine.m_CurrentSelectPointX = fX;
		CGEngine.m_CurrentSelectPointY = fY;
	}

	public void processKeyCommand(KeyCommand cmd)
	{
	}
}
