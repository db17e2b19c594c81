/*
 * Holds one match's gameplay state in static fields and drives it frame by frame. Load1 fits the
 * 480x800 layout to the screen. Load2 resets the counters, copies the current story level's score
 * target, move limit and time limit from the per-level tables, applies chosen boosts in story
 * mode, then builds a new CGBoard. Update splits each frame into steps of at most 30 ms. Each
 * unpaused step checks the active mode's win and loss rules, advances the board and effects, and
 * counts down the game-over delay before switching to a score screen. Render draws the board and
 * effects only while the game is active and no modal screen is open.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.SelectBoostScreen;
import dormerix.project_gui.SequenceScoreScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;
import dormerix.project_gui.TextInfoScreen;

import java.io.DataInputStream;

/**
 * Every member is static, so there is one shared engine state; m_Board stays null and
 * m_bGameActive false until Load2, and the step and render paths touch the board only when
 * m_bGameActive is true.
 */
public class CGEngine{
	public static final int mul = 2;
	//-----------
	//--- MAIN GAME PLAY OPTIONS
	//-----------
		public static int POINTS_FOR_JEWEL_DESTROYED_ARCADE		= 5;
		/**
		 * Milliseconds: HandleGameOver subtracts step deltas from it, so with 30 ms steps the
		 * score screen appears 20 steps after the win or loss.
		 */
		public static int GAME_OVER_DELAY						= 600;	
		//-----------
		//--- Current world
		//-----------
			public static final int eGameWorld_1		= 0;
			public static final int eGameWorld_2		= 1;
			public static final int eGameWorld_3		= 2;
			public static int m_nCurrentWorld			= eGameWorld_1;
		//-----------
		//--- MISC
		//-----------
		public static int m_nSurvivalLevel	= -1;
		//---------------------------------
		//-------------- GAME MODES -------
		//---------------------------------
		public static final int eGameMode_Story		= 1;
		public static final int eGameMode_Survival	= 2;
		public static final int eGameMode_Sequence	= 3;			
		//----------
		public static int m_nGameMode						= eGameMode_Story;
		public static int m_nViewMode						= 0;
		/**
		 * Counts unpaused update steps, so a long frame split into several 30 ms steps adds one
		 * per step.
		 */
		public static int m_nGameTick						= 0;
		//---------------------------------
		//--- Story level = arcade level 
		//---------------------------------
		public static int m_nCurrentStoryLevel				= 0;
		
		
		//-----------
		//--- BOOST
		//-----------
		public static int m_nSelectedBoosts[] = {-1, -1, -1};
		//---------------------------------
		//--- Arcade level score needded to finish level
		//---------------------------------
		public static int[] m_arrStoryLevelScoreNeeded		= {				
							 						180, 
													250, 
													300, 
													340, 
													390, 
													450, 
													480, 
													500, 
													530, 
													550, 
													570, 
													600, 
													610, 
													620, 
													650, 
													700, 
													750,
													800,
													850,
													900,									
													950,													
													1000,													
													1050,
													1100, 
													1150, 													
													1200, 
													1400, 
													1800, 													
													1850,													
													1900, 
													2000, 
													2050, 
													2100,
													2150,
													2200, 													
													2250, 
													2300,
													2350, 
													2400,
													2450,
													2500,
													2550,
													2600,
													2650,
													2700												
			
		};
		//---------------------------------
		//--- Arcade level max moves
		//---------------------------------
		public static int[] m_arrStoryLevelMaxMoves			= { 
													16,
													16,
													18,
													18, 
													20, 
													20, 
													22, 
													22,
													24, 
													24, 
													26, 
													26,
													28, 
													28, 
													30,
													30,													
													30,
													32,
													32,
													34,													
													34,													
													36,
													36,
													38,
													38,
													40,
													40, 
													42,
													42,
													44,
													44,
													46,
													46,
													48,													
													50,
													50,
													52,
													52,
													54,
													54, 
													56, 
													56,
													58,
													58,
													60 			
		};
		//---------------------------------
		//--- Levels time limits (in seconds)
		//---------------------------------
		public static int[] m_arrStoryLevelTime				= { 
													6,
													6,
													7,
													7,
													8,
													8,
													9,
													9,
													10,
													10,
													11,
													11,
													12,
													12,
													10,
													25,
													25,
													30,
													30,
													35,
													35,
													40,
													40,
													45,
													45,
													50, 
													50,
													55,
													55,
													55,
													25,
													25,
													30,
													30,
													35,
													40,
													40,
													45,
													45,
													45,
													50,
													50,
													55,
													55,
													60,																																					
													

		};
		//---------------------------------
		//--- Special jewel whose info is shown at each level (-1 = none)
		//---------------------------------
		public static int[] m_arrStoryLevelUnlockSpecialJewel = {
													-1,
													0,
													-1,
													-1,
													-1,
													1,
													-1,
													-1,
													-1,
													-1,
													-1,
													2,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													3,
													-1,
													-1,
													-1,
													4,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1,
													-1
													
													
		};
		//---------------------------------
		//--- Levels number of jewels per blueprint level
		//---------------------------------
		public static int[] m_arrNumberOfJewelPerLvl = {
													5,
													5,
													5,
													5,
													5,
													5,
													5,
													5,
													5,
													5,
													5,
													5,
													5,
													5,
													5,
													6,
													6,
													6,
													6,
													6,
													6,
													6,
													6,
													6,
													6,
													6,
													6,
													6,
													6,
													6,
													7,
													7,
													7,
													7,
													7,
													7,
													7,
													7,
													7,
													7,
													7,
													7,
													7,
													7,
													7,
		};
		//--- current level values
		public static int m_nCurrentLevelScoreNeeded	= 60;
		public static int m_nCurrentLevelTimeLimit		= 60;
		/**
		 * Milliseconds derived from the seconds limit: 60 * 1000 = 60000 until Load2 reloads it
		 * from the level table.
		 */
		public static int m_nCurrentLevelTime			= m_nCurrentLevelTimeLimit * 1000;
		/**
		 * Stays -1 until Load2 sets it to m_nMaxSeqMoves, or in story mode to the level's move
		 * limit.
		 */
		public static int m_nMovesLeft					= -1;
		public static int m_nMaxSeqMoves				= 0;
		//---------------------------------
		//--- Max moves allowed for current level = free moves, depends on game mode
		//---------------------------------
		public static int m_nMaxArcadeLevelMoves		= 0;
		//---------------------------------
		//--- Life line = time ....
		//---------------------------------
		public static float m_fLifeLine							= 1.0f;
		/**
		 * CheckSuccessLosConditions moves this survival drop rate linearly from the start rate to
		 * the end rate over m_nFromStartToEndInSecs seconds of survival time, then holds it at the
		 * end rate.
		 */
		public static float m_fCurrentLifeTimeDecPerSec			= 0.01f;
		public static float m_fStartLifeTimeDecPerSec			= 0.01f;
		public static float m_fEndLifeTimeDecPerSec				= 0.4f;
		public static int m_nFromStartToEndInSecs				= 600;
		//---------------------------------
		//--- Extended time for handling "moves left = 0" events (Story level mode)
		//---------------------------------
		public static int m_nExtTime							= 0;	
		//---------------------------------
		//--- Power-up's
		//---------------------------------
		public static final int e_max_num_powerups 			= 5;
		public static final int e_power_up_multi_point 		= 0;
		public static final int e_power_up_free_time 		= 1;
		public static final int e_power_up_big_bombs 		= 2;
		public static final int	e_power_up_random16 			= 3;
		public static final int	e_power_up_special_gem 	= 4;
		/**
		 * Indexed by the e_power_up constants, so valid indices are 0 to e_max_num_powerups - 1;
		 * all entries start false.
		 */
		public static boolean[] m_arrPowerUps = new boolean[e_max_num_powerups];
	//-----------
	//--- INTERNAL GAME DATA
	//-----------
		public static boolean m_bGameActive			= false;
		public static float m_fCameraPosX			= 0.0f;
		public static float m_fCameraPosY			= 0.0f;
		public static boolean m_bTouchActive		= false;
		/**
		 * CGBoard.NONE marks an absent touch or selection point; Load2 sets all six touch fields
		 * back to it.
		 */
		public static float m_fTouchX				= CGBoard.NONE;
		public static float m_fTouchY				= CGBoard.NONE;
		public static float m_StartSelectPointX;
		public static float m_StartSelectPointY;
		public static float m_CurrentSelectPointX;
		public static float m_CurrentSelectPointY;
		public static CGBoard		m_Board			= null;
	//-----------
	//--- GAME SCREEN ORIENTATION / SCROLLING HELPERS
	//-----------
		public static float m_fEngineScale			= 1.0f;
		/**
		 * While true, UpdateInternal does nothing: no tick, no board step and no game-over
		 * countdown.
		 */
		public static boolean m_bPause				= false;
	//-----------
	//--- GAME OVER HELPERS
	//-----------
		public static boolean m_bGameOver		= false;
		public static int m_nGameOverDelay		= 0;
		/**
		 * 1 after EventWin, -1 after EventLost, 0 after Load2; HandleGameOver treats any value
		 * from 0 up as a win.
		 */
		public static int m_nGameResult			= 0;
	//-----------
	//--- TIMER HELPERS
	//-----------
		protected static int m_nUpdateDeltaTime	= 0;
		/**
		 * Total milliseconds passed to Update since Load2, counted even while paused.
		 */
		public static int m_nEngineTime			= 0;
	//--------
	public static void Load1(DataInputStream ff){
		final int nScreenX			= 480; /* Reference screen dimension of the game layout */
		final int nScreenY			= 800;
		final float fScaleX			= (float)ApplicationData.screenWidth	/(float)nScreenX;
		final float fScaleY			= (float)ApplicationData.screenHeight	/(float)nScreenY;
		Destroy();
		
		// Fitting by the smaller ratio keeps the layout's aspect; e.g. a 720x1280 screen gives
		// ratios 1.5 and 1.6, so the scale is 1.5.
		if (fScaleX < fScaleY){ m_fEngineScale = fScaleX;
		}else{ m_fEngineScale = fScaleY;
		}
		/* Computing screen offset */
		CGEngineRenderer.m_fScreenOffsetX = ((float)ApplicationData.screenWidth	- (m_fEngineScale * nScreenX))/2;
		// Offsets are half the unused width and height, so the axis whose ratio set the scale gets
		// 0; in the 720x1280 example X is (720 - 720) / 2 = 0 and Y is (1280 - 1200) / 2 = 40.
		CGEngineRenderer.m_fScreenOffsetY = ((float)ApplicationData.screenHeight	- (m_fEngineScale * nScreenY))/2;
	}

	/**
	 * Reads the four story tables at m_nCurrentStoryLevel in every mode, so that index must lie
	 * within 0 to 44 before this is called.
	 */
	public static void Load2(DataInputStream ff){
		
		
		CGLevelStats.Reset();
		CGUserCareer.m_nMoney = 0;
		m_bPause			= false;
		m_nEngineTime		= 0;
		m_bGameOver			= false;
		m_nGameOverDelay	= 0;
		m_nGameResult		= 0;
		m_nUpdateDeltaTime	= 0;
		m_bGameActive = true;
		//-----------
		//--- 
		//-----------
		
		m_nMovesLeft 							= m_nMaxSeqMoves;
		m_fLifeLine 							= 1;
		//----------- 
		m_nCurrentLevelTime						= m_arrStoryLevelTime[m_nCurrentStoryLevel] * 1000;
		m_nMaxArcadeLevelMoves					= m_arrStoryLevelMaxMoves[m_nCurrentStoryLevel];
		// The limit stays in seconds while m_nCurrentLevelTime holds milliseconds; for level 0
		// these are 6 and 6000.
		m_nCurrentLevelTimeLimit				= m_arrStoryLevelTime[m_nCurrentStoryLevel];
		m_nCurrentLevelScoreNeeded				= m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel];
		//-----------
		//--- Current arcade level moves left
		//-----------
		if (m_nGameMode == eGameMode_Story){
			// Story mode replaces the sequence move count here, before checkAndActivateBoost,
			// whose moves boost adds 10 to it; e.g. level 0 goes from 16 to 26 moves.
			m_nMovesLeft = m_nMaxArcadeLevelMoves;
		}
		//-----------
		//--- 
		//-----------
		m_bGameActive							= true;
		m_bTouchActive							= false;
		m_fTouchX 								= CGBoard.NONE;
		m_fTouchY 								= CGBoard.NONE;
		m_StartSelectPointX 					= CGBoard.NONE;
		m_StartSelectPointY 					= CGBoard.NONE;
		m_CurrentSelectPointX 					= CGBoard.NONE;
		m_CurrentSelectPointY 					= CGBoard.NONE;
		CGHit.Reset();		
		GiftScore.Reset();
		m_nViewMode 							= 0;
		m_nGameTick 							= 0;
		// Boosts are applied only in story mode and before the board is built, so the static
		// CGBoard fields they set are already assigned when Init runs.
		if (m_nGameMode == eGameMode_Story){
			checkAndActivateBoost();			
		}
		m_Board 				= new CGBoard();
		m_Board.Init();		
		//-----------
		//--- 
		//-----------
		m_nExtTime	= 0;
	}
	//---
	public static int Init(){
		// Always returns 1 and changes no state; setup happens in Load1 and Load2.
		return 1;
	}
	//---
	public static void Destroy(){
	}
	//---
	public static void Update(int nDeltaTimeInMs){
	    // The full frame delta is kept for Render before it is split below.
	    m_nUpdateDeltaTime 	= nDeltaTimeInMs;
		m_nEngineTime 		+= m_nUpdateDeltaTime;
		
		if(ApplicationData.isInGameMode())
		{
			// Runs in any mode while in game: if the current story level names a special jewel
			// whose info the career still flags as needed, a TextInfoScreen becomes the next
			// screen with the current one as parent, the current one is marked ready to close, and
			// the flag is cleared so it appears once.
			int levelSpecialJewelNumber = CGEngine.m_arrStoryLevelUnlockSpecialJewel[CGEngine.m_nCurrentStoryLevel];
			if(levelSpecialJewelNumber >= 0 && CGUserCareer.m_arrSpecjalJewelInfoNeeded[levelSpecialJewelNumber])
			{
				TextInfoScreen screen = new TextInfoScreen(levelSpecialJewelNumber);
				UIScreen.SetNextScreen(screen);
				UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());				
				UIScreen.GetCurrentScreen().readyForClose = true;
				
				CGUserCareer.m_arrSpecjalJewelInfoNeeded[levelSpecialJewelNumber] = false;
			}
		}
		
		// Long frames are split into 30 ms steps plus the remainder
		if (m_nUpdateDeltaTime > 30){
			// Example: a 75 ms frame runs two 30 ms steps (nT 30 and 60, then 90 exceeds 75) and
			// one 15 ms step; 60 ms gives two steps and no remainder step, and 30 ms or less takes
			// the single call below.
			int nT = 30;
			while (nT <= m_nUpdateDeltaTime){
				UpdateInternal(30);
				nT += 30;
			}			
			nT = m_nUpdateDeltaTime % 30;
			if (nT > 0){
				UpdateInternal(nT);
			}
		}else{
			UpdateInternal(m_nUpdateDeltaTime);
		}
		
	}		
	//---
	public static void UpdateInternal(int nDeltaTimeInMs){
		
		m_nViewMode = 0;
		if(ApplicationData.isInGameMode() && CGEngine.m_nGameMode == eGameMode_Story && CGEngine.m_nCurrentStoryLevel >= 15)
			m_nViewMode = 0;
		
		if (!m_bPause){
			m_nGameTick++;
			// Win and loss rules are checked before the board steps, so the step that ends the
			// game still advances the board once.
			if (m_bGameActive){
				//-----------
				// check win loss condition
				//-----------
				CheckSuccessLosConditions(nDeltaTimeInMs);
				//-----------
				// 
				//-----------
				if (m_nGameMode != eGameMode_Survival){
					// Survival mode stops stepping the board once the life line reaches 0; the
					// other modes step it on every unpaused step.
					m_Board.Step(nDeltaTimeInMs);
				}else if(m_nGameMode == eGameMode_Survival && m_fLifeLine > 0)
				{
					m_Board.Step(nDeltaTimeInMs);
					System.out.println(""+CGEngine.m_fLifeLine);
				}
				CGHit.StepAll(nDeltaTimeInMs);
				GiftScore.StepAll(nDeltaTimeInMs);
			}
			//-----------
			//---
			//-----------
			if (m_bGameActive){
				// The game-over countdown runs only after EventWin or EventLost has set
				// m_bGameOver.
				if (m_bGameOver){
					HandleGameOver(nDeltaTimeInMs);
				}
			}
		}
	}

	public static boolean isPowerUpAvailable(int powerup_id){
		// powerup_id must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
		return m_arrPowerUps[powerup_id];
	}
	public static boolean isBoostActive(int powerup_id)
	{
		// True when any chosen slot holds powerup_id; the loop is bounded by boostTable's length,
		// so that table must not exceed the three slots of m_nSelectedBoosts.
		boolean active = false;
		for(int i = 0; i < SelectBoostScreen.boostTable.length; i++)
		{
			if(m_nSelectedBoosts[i] == powerup_id)
			{
				active = true;
				break;
			}
		}
		return active;
	}
	/**
	 * Values 0 to 4 apply one boost each and record it in the slot; any other value hits the
	 * default case and leaves the slot as it was. Case 3 only records the selection and changes no
	 * value here.
	 */
	private static void checkAndActivateBoost()
	{
		// Slot i of boostTable is mirrored into slot i of m_nSelectedBoosts, and empty slots (-1)
		// are emptied.
		for(int i = 0; i < SelectBoostScreen.boostTable.length; i++)
		{
			if(SelectBoostScreen.boostTable[i] == -1)
			{
				m_nSelectedBoosts[i] = -1;
				continue;
			}
			
			switch (SelectBoostScreen.boostTable[i]) {
			case 0:
			{
				Log.i("BOOST", "score x2");
				// Doubles the per-jewel points from 5 to 10; resetBoostModifications sets it back.
				POINTS_FOR_JEWEL_DESTROYED_ARCADE = 10;
				m_nSelectedBoosts[i] = 0;
			}
			break;
			
			case 1:
			{
				Log.i("BOOST", "+10 ruchow na uko\u0144czenie lewelu");
				// Added to both counters so moves left and the level's move limit stay equal at
				// the start.
				m_nMovesLeft += 10;
				m_nMaxArcadeLevelMoves += 10;
				m_nSelectedBoosts[i] = 1;
			}
			break;
			
			case 2:
			{
				Log.i("BOOST", "wybuch bomby x2");
				CGBoard.rangeOfBombJewel = 2;
				m_nSelectedBoosts[i] = 2;
			}
			break;
			
			case 3:
			{
				Log.i("BOOST", "czas na combo zwieksza sie +3 sekundy");
				m_nSelectedBoosts[i] = 3;
			}
			break;
			
			case 4:
			{
				Log.i("BOOST", "gra rozpoczyna sie jednym losowym kamieniem specjalnym");
				CGBoard.randomSpecjalJewelOnBoard = true;
				m_nSelectedBoosts[i] = 4;
			}
			break;

			default:
				break;
			}
		}
	}
	
	/**
	 * This restores the defaults that boosts 0 and 2 overwrite and empties the chosen boosts.
	 * The moves boost needs no undo, because Load2 reassigns the move counts for each level.
	 */
	public static void resetBoostModifications()
	{
		// The literal 5 must match the initialiser of POINTS_FOR_JEWEL_DESTROYED_ARCADE, since
		// this is where the boosted value 10 is undone.
		POINTS_FOR_JEWEL_DESTROYED_ARCADE = 5;
		CGBoard.rangeOfBombJewel = 1;
		java.util.Arrays.fill(m_nSelectedBoosts, -1);
	}
	//---
	private static void CheckSuccessLosConditions(int nDeltaTimeInMs){
		// Each mode's checks run only while the current screen reports a modal value below 1, so
		// an open modal screen freezes moves, timers and the life line.
		if ((m_nGameMode == eGameMode_Story) && (UIScreen.GetCurrentScreen().GetModalScreen() < 1)){
			if (m_nMovesLeft <= 0){
				if (m_Board.IsReady()) {
					// m_nExtTime grows only while the board is ready and drops to 0 on any step
					// where it is not, so the result waits for more than 100 ms of continuous
					// readiness; with 30 ms steps that is the fourth ready step (30, 60, 90, 120).
					m_nExtTime += nDeltaTimeInMs;
				}else{
					m_nExtTime = 0;
				}
				System.out.println("m_nExtTime = "+m_nExtTime);
				if (m_nExtTime > 100)
				{
					boolean win = true;
					// This block repeats on each later step while the delay runs, but EventWin and
					// EventLost ignore calls once m_bGameOver is set, and the boost reset assigns
					// the same values each time.
					resetBoostModifications();
					// A target of 0 or below always counts as a win; otherwise the score must
					// reach it, e.g. level 0 needs 180, so 179 loses and 180 wins.
					if (m_nCurrentLevelScoreNeeded > 0){
						if (m_nCurrentLevelScoreNeeded > CGLevelStats.m_nScore){
							win = false;
							CGAchievements.completeAchievement(1);
						}
					}
					if (win)
						EventWin(); else EventLost(true);
				}
			} else {
				// The level timer counts down only while moves remain and is clamped at 0;
				// reaching 0 does not end the level here.
				m_nCurrentLevelTime -= nDeltaTimeInMs;
				if (m_nCurrentLevelTime < 0)
					m_nCurrentLevelTime = 0;
			}
		}
		//---------
		// Sequence mode
		//---------
		else if ((m_nGameMode == eGameMode_Sequence) && (UIScreen.GetCurrentScreen().GetModalScreen() < 1)){
			// The test is equality, so only a count of exactly 0 ends a sequence game here.
			if (m_nMovesLeft == 0){
				EventLost(true);
			}
			
		}
		//---------
		// survival mode
		//---------
		else if ((m_nGameMode == eGameMode_Survival) && (UIScreen.GetCurrentScreen().GetModalScreen() < 1)){
			if (m_fLifeLine <= 0){
				EventLost(true);
			} else {
				//---
				CGLevelStats.m_nSurvivalTime += nDeltaTimeInMs;
				// The drop uses the rate computed on the previous step, then the rate is
				// recomputed; e.g. at 300 s survival time fFct is 300000 / 600000 = 0.5, the rate
				// is 0.01 * 0.5 + 0.4 * 0.5 = 0.205 per second, and a 30 ms step lowers the line
				// by 0.00615.
				m_fLifeLine -= ((float)nDeltaTimeInMs / 1000.0f) * m_fCurrentLifeTimeDecPerSec;
				if (m_fLifeLine < 0){
					m_fLifeLine = 0;
				}
				float fFct = (float)CGLevelStats.m_nSurvivalTime / (m_nFromStartToEndInSecs * 1000.0f);
				if (fFct >= 1.0f){
					fFct = 1.0f;
				}
				m_fCurrentLifeTimeDecPerSec = m_fStartLifeTimeDecPerSec * (1.0f - fFct) + m_fEndLifeTimeDecPerSec * fFct;
			}
		}
		// Checked after the mode rules, so the step in which EventWin or EventLost fires is not
		// added to the time statistics.
		if (!m_bGameOver){
			CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;
		}
	}
	
	private static void HandleGameOver(int nDeltaTimeInMs){
		//-----------
		//---
		//-----------
		if (m_nGameOverDelay > 0){
			// Counts down once; after it reaches 0 this branch is skipped, so the score screen
			// switch happens a single time.
			m_nGameOverDelay -= nDeltaTimeInMs;
			if (m_nGameOverDelay <= 0){
				m_nGameOverDelay = 0;
				// Any result from 0 up opens the story score screen whatever the game mode; losses
				// pick a screen by mode below.
				if (m_nGameResult >= 0){
					UIScreen.SetCurrentScreen(null);
					UIScreen.SetNextScreen(null);
					UIScreen.SetCurrentScreen(new StoryScoreScreen(999));
					int nCS = CGUserCareer.m_arrLevelScore[m_nCurrentStoryLevel];
					int nNewCS = 0;
					// Stars come from the level target: level 0 needs 180, so 360 or more gives 3,
					// 270 (180 plus its integer half 90) gives 2, and 180 gives 1; a score of 300
					// earns 2.
					if(CGLevelStats.m_nScore >= m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel] * 2)
					{
						nNewCS = 3; 
					}// GOLD STAR
					else if(CGLevelStats.m_nScore >= m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel] + m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel] / 2)
					{
						// SILVER STAR
						nNewCS = 2;
					}
					else if(CGLevelStats.m_nScore >= m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel])
					{
						// BRONZE STAR
						nNewCS = 1;
					}
					//zapisz wynik - tylko ten lepszy
					if (nNewCS > nCS){
						// Only a better star count is stored, so replaying a level never lowers
						// it.
						CGUserCareer.m_arrLevelScore[m_nCurrentStoryLevel] = nNewCS;
					}
					//-----------
					//--- sum of stars over all 45 levels
					//-----------
					int nScoreOverall = 0;
					
					// The loop uses the score-target table's length, so m_arrLevelScore needs at
					// least 45 entries; 135 is 3 stars on each of the 45 levels.
					for (int i = 0; i < CGEngine.m_arrStoryLevelScoreNeeded.length; i++){
						nScoreOverall += CGUserCareer.m_arrLevelScore[i];
					}
					if (nScoreOverall >= 135){
						CGAchievements.completeAchievement(2);
					}
				}else{
					if (m_nGameMode == eGameMode_Story){
						UIScreen.SetCurrentScreen(null);
						UIScreen.SetNextScreen(null);
						UIScreen.SetCurrentScreen(new StoryScoreScreen(-1));
					}else if (m_nGameMode == eGameMode_Survival){
						UIScreen.SetCurrentScreen(null);
						UIScreen.SetNextScreen(null);
						UIScreen.SetCurrentScreen(new SurvivalScoreScreen(999));
					}else{
						UIScreen.SetCurrentScreen(null);
						UIScreen.SetNextScreen(null);
						UIScreen.SetCurrentScreen(new SequenceScoreScreen(999));
					}
				}
			}
		}
	}
	//---
	public static void EventWin(){
		// Only the first of EventWin or EventLost counts; later calls do nothing until Load2
		// clears m_bGameOver.
		if (!m_bGameOver){
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;
			m_nGameResult = 1;
			CGSoundSystem.Play(CGSoundSystemEnums.eAplause, false);
		}
	}
	//---
	public static void EventLost(boolean bPlaySound){
		if (!m_bGameOver){
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;
			m_nGameResult = -1;
			// Passing false ends the game without the loss sound.
			if (bPlaySound){
				CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
			}
		}
	}


	//-----------------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------

	public static void Render(){
		//-----------
		//--- 
		//-----------
		if (m_bGameActive && UIScreen.GetCurrentScreen().GetModalScreen() < 1){
			// Dynamic objects advance here by the whole last frame delta instead of in the 30 ms
			// update steps, so they move only on frames that render.
			m_Board.Render();
			GiftScore.RenderAll();
			CGHit.RenderAll();
			CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
			AchievementPopup.Step();
		}
	}
}
