package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A screen: the controls of a layout file, placed from the 480x800 reference space onto the screen,
 * its touch handling, its fade transitions and the static current/next screen that
 * ApplicationData.Step switches between.
 */
public abstract class UIScreen
{
	public static final int			eTransitionType_None = 0;
	public static final int			eTransitionType_Black = 1;

	private static final int		ANIMATION_TIME = 200;
	private static final int		FADE_NONE = 0;
	private static final int		FADE_IN = 1;
	private static final int		FADE_OUT = 2;

	private static UIScreen			m_CurrentScreen = null;
	private static UIScreen			m_NextScreen = null;

	public static boolean			m_bOnBackFlag = false;
	/**
	 * Screen px per reference unit: min(screenWidth / 480, screenHeight / 800).
	 */
	public static float				m_fScreenScale = 1.0f;

	public boolean					readyForClose = false;
	protected boolean				bDrawParent = false;
	/**
	 * 0: the game runs and takes touches; 1: the game is drawn but takes none; 2: not even drawn.
	 */
	protected int					m_nModalScreen = 0;
	protected long					lifeTime = 0;

	protected ArrayList<UIControl>	m_arrControls = new ArrayList<UIControl>();
	private UIScreen				m_Parent = null;
	/**
	 * Anchor of the scaled layout on the screen.
	 */
	private int						m_nAlignment = 17;
	/**
	 * The control a touch went down on, until the touch ends.
	 */
	private UIControl				m_Pressed = null;

	private int						m_nTransitionIn = eTransitionType_None;
	private int						m_nTransitionOut = eTransitionType_None;
	private int						m_nTransitionTime = 0;
	private int						m_nTransition = FADE_NONE;
	private int						m_nTransitionClock = 0;
	private int						m_nAnimation = FADE_NONE;
	private int						m_nAnimationClock = 0;

	public static UIScreen GetCurrentScreen()
	{
		return m_CurrentScreen;
	}

	public static void SetCurrentScreen(UIScreen screen)
	{
		m_CurrentScreen = screen;
	}

	public static UIScreen GetNextScreen()
	{
		return m_NextScreen;
	}

	public static void SetNextScreen(UIScreen screen)
	{
		m_NextScreen = screen;
	}

	public UIScreen getParent()
	{
		return m_Parent;
	}

	public void setParent(UIScreen parent)
	{
		m_Parent = parent;
	}

	public int GetModalScreen()
	{
		return m_nModalScreen;
	}

	public boolean isReadyForClose()
	{
		return readyForClose;
	}

	public void SetAlignment(int nAnchor)
	{
		m_nAlignment = nAnchor;
	}

	/**
	 * Reads a layout: one control a line, '#' starts a comment,
	 * "KIND ID X Y W H [tex=PATH] [tex2=PATH] [text=TID_KEY] [cmd=N]", KIND image|button|check|text.
	 */
	public void loadFromFile(String path)
	{
		m_fScreenScale = Math.min(ApplicationData.screenWidth / 480.0f, ApplicationData.screenHeight / 800.0f);

		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ApplicationData.m_AppActivity.getAssets().open(path.replaceFirst("^/", "")), StandardCharsets.UTF_8)))
		{
			String sLine;
			while ((sLine = in.readLine()) != null)
			{
				sLine = sLine.replaceFirst("#.*", "").trim();
				if (sLine.isEmpty())
					continue;

				String[] arrWords = sLine.split("\\s+");
				UIControl control;
				if (arrWords[0].equals("image"))
					control = new UIImage();
				else if (arrWords[0].equals("button"))
					control = new UIButton();
				else if (arrWords[0].equals("check"))
					control = new UICheckButton();
				else
					control = new UIStaticText();

				control.m_nID = Integer.parseInt(arrWords[1]);
				control.m_fX = Float.parseFloat(arrWords[2]);
				control.m_fY = Float.parseFloat(arrWords[3]);
				control.m_fW = Float.parseFloat(arrWords[4]);
				control.m_fH = Float.parseFloat(arrWords[5]);

				for (int i = 6; i < arrWords.length; i++)
				{
					String sKey = arrWords[i].substring(0, arrWords[i].indexOf('='));
					String sValue = arrWords[i].substring(arrWords[i].indexOf('=') + 1);
					if (sKey.equals("tex"))
						control.m_Texture = TextureManager.AddTexture(sValue);
					else if (sKey.equals("tex2"))
						control.m_Texture2 = TextureManager.AddTexture(sValue);
					else if (sKey.equals("text"))
						control.m_sText = ApplicationData.lp.getTranslatedString(Options.languageID, sValue);
					else if (sKey.equals("cmd"))
						control.m_nCommand = Integer.parseInt(sValue);
				}
				m_arrControls.add(control);
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public UIControl findByID(int nID)
	{
		for (UIControl control : m_arrControls)
		{
			if (control.m_nID == nID)
				return control;
		}
		return null;
	}

	/**
	 * Left edge of the scaled layout on the screen.
	 */
	private float LayoutX()
	{
		return UIControl.AnchorOffset(ApplicationData.screenWidth - 480 * m_fScreenScale, m_nAlignment, 1, 8);
	}

	/**
	 * Top edge of the scaled layout on the screen.
	 */
	private float LayoutY()
	{
		return UIControl.AnchorOffset(ApplicationData.screenHeight - 800 * m_fScreenScale, m_nAlignment, 2, 32);
	}

	//---
	// TRANSITIONS (fades from/to black over the whole screen) AND ANIMATIONS (controls fading)
	//---
	public void SetTransition(int nTypeIn, int nTypeOut, int nTimeInMs)
	{
		m_nTransitionIn = nTypeIn;
		m_nTransitionOut = nTypeOut;
		m_nTransitionTime = nTimeInMs;
	}

	public void StartTransitionIn()
	{
		if (m_nTransitionIn == eTransitionType_Black)
		{
			m_nTransition = FADE_IN;
			m_nTransitionClock = 0;
		}
	}

	public void StartTransitionOut()
	{
		if (m_nTransitionOut == eTransitionType_Black)
		{
			m_nTransition = FADE_OUT;
			m_nTransitionClock = 0;
		}
	}

	public boolean IsTransitionOver()
	{
		return m_nTransition == FADE_NONE || m_nTransitionClock >= m_nTransitionTime;
	}

	public void StartAnimationIn()
	{
		m_nAnimation = FADE_IN;
		m_nAnimationClock = 0;
	}

	public void StartAnimationOut()
	{
		m_nAnimation = FADE_OUT;
		m_nAnimationClock = 0;
	}

	/**
	 * The screen is current again after a child closed: it is no longer closing, and shows at once
	 * (a fade-in its child started still runs).
	 */
	public void onFocusBack()
	{
		readyForClose = false;
		m_nTransition = FADE_NONE;
		m_Pressed = null;
		if (m_nAnimation == FADE_OUT)
			m_nAnimation = FADE_NONE;
	}

	public void onDestroy()
	{
	}

	public void onUpdate(int deltaTimeInMs)
	{
		lifeTime += deltaTimeInMs;
		AdvanceClocks(deltaTimeInMs);
	}

	/**
	 * Runs the fades; a parent drawn beneath this screen is not updated itself, so its fades run
	 * here too (a pause menu that opened a dialog fades out under it).
	 */
	private void AdvanceClocks(int deltaTimeInMs)
	{
		m_nTransitionClock += deltaTimeInMs;
		m_nAnimationClock += deltaTimeInMs;
		if (bDrawParent && m_Parent != null)
			m_Parent.AdvanceClocks(deltaTimeInMs);
	}

	//---
	// DRAWING
	//---
	public void paint()
	{
		if (bDrawParent && m_Parent != null)
			m_Parent.paint();
		drawBackground();
		drawControlls();
		drawForeground();
		drawTransition();
	}

	public void drawBackground()
	{
	}

	public void drawForeground()
	{
	}

	/**
	 * Draws the visible controls, in layout order, faded by the running animation. A pressed control
	 * is drawn m_fSelectScale times larger about its centre.
	 */
	public void drawControlls()
	{
		float fT = Math.min(1.0f, m_nAnimationClock / (float)ANIMATION_TIME);
		float fLayoutX = LayoutX();
		float fLayoutY = LayoutY();

		Graphic2D.m_fAlpha = m_nAnimation == FADE_IN ? fT : m_nAnimation == FADE_OUT ? 1.0f - fT : 1.0f;
		for (UIControl control : m_arrControls)
		{
			if (control.m_bVisible)
			{
				float fScale = m_fScreenScale * (control == m_Pressed ? control.m_fSelectScale : 1.0f);
				float fW = control.m_fW * fScale;
				float fH = control.m_fH * fScale;
				control.paint(fLayoutX + (control.m_fX + control.m_fW / 2) * m_fScreenScale - fW / 2,
						fLayoutY + (control.m_fY + control.m_fH / 2) * m_fScreenScale - fH / 2, fW, fH);
			}
		}
		Graphic2D.m_fAlpha = 1.0f;
	}

	public void drawTransition()
	{
		float fT = Math.min(1.0f, m_nTransitionClock / (float)m_nTransitionTime);
		float fBlack = m_nTransition == FADE_IN ? 1.0f - fT : m_nTransition == FADE_OUT ? fT : 0.0f;
		if (fBlack > 0.0f)
			Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, (long)(fBlack * 255) << 24);
	}

	//---
	// INPUT
	//---
	/**
	 * A touch in screen px. Down picks the topmost visible interactive control under it (a check
	 * toggles first) and calls onTouchDownAction; up over the same control calls onTouchUpAction, or
	 * onExternalMethod for a control with a command. Returns true for a touch on a control (and the
	 * moves and up of a press that began on one), false otherwise so the game gets it. A closing
	 * screen takes no touches.
	 */
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		if (readyForClose)
			return false;

		float fX = (cmd.m_fX - LayoutX()) / m_fScreenScale;
		float fY = (cmd.m_fY - LayoutY()) / m_fScreenScale;

		if (cmd.m_nType == TouchCommand.eTouch_Down)
		{
			m_Pressed = null;
			for (int i = m_arrControls.size() - 1; i >= 0 && m_Pressed == null; i--)
			{
				UIControl control = m_arrControls.get(i);
				if (control.m_bVisible && control.m_bInteractive && control.Contains(fX, fY))
					m_Pressed = control;
			}
			if (m_Pressed == null)
				return false;

			if (m_Pressed instanceof UICheckButton)
				((UICheckButton)m_Pressed).setCheck(!((UICheckButton)m_Pressed).getCheck());
			onTouchDownAction(m_Pressed.m_nID);
			return true;
		}

		UIControl pressed = m_Pressed;
		if (pressed == null)
			return false;

		if (cmd.m_nType == TouchCommand.eTouch_Up)
		{
			m_Pressed = null;
			if (pressed.Contains(fX, fY))
			{
				if (pressed.m_nCommand != 0)
					onExternalMethod(pressed.m_nCommand);
				else
					onTouchUpAction(pressed.m_nID);
			}
		}
		return true;
	}

	public boolean keyEvent(KeyCommand cmd)
	{
		return false;
	}

	public boolean onTouchDownAction(int nID)
	{
		return false;
	}

	public void onExternalMethod(int nCommand)
	{
	}

	public abstract boolean onTouchUpAction(int nID);

	public abstract void onBack();
}
