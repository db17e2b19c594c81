/*
 * Puts game audio and vibration behind static calls gated by Options flags. Sound effects go to
 * SoundEngine, music runs in one looping MediaPlayer, and vibration uses the system Vibrator
 * service. m_AppActivity must be set before PlayMusic, Vibrate or ForceVibrate, since each uses it
 * as the Android context. Destroy releases the SoundPool and the player, then nulls both.
 */
package dormerix.project_gameplay;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import dormerix.system.Options;
import dormerix.system.SoundEngine;

import java.util.Hashtable;

public class CGSoundSystem {
	private static final int	MAX_NUM_CONCURENT_STREAMS	= 10;

	public static Activity		m_AppActivity		= null;	
	/**
	 * Created when the class loads, with up to 10 simultaneous streams on the music stream type.
	 */
	private static SoundPool	sp					= new SoundPool( MAX_NUM_CONCURENT_STREAMS, AudioManager.STREAM_MUSIC, 0 );

	private static Hashtable<String, Integer>	soundsCache			= new Hashtable<String, Integer>();

	private static MediaPlayer musicPlayer = null;
	
	
	
	public static void Init() {
		System.out.println( "Sound system initialization" );

	}

	public static void Destroy() {
		
		System.out.println( "Sound system deinitialization" );
		
		if (sp != null)
			sp.release();
		sp = null;
		if (musicPlayer != null)
			musicPlayer.release();
		musicPlayer = null;
	}

	public static void Play(int soundId,boolean loop)
	{
		if (!Options.SoundOnOff)
			return;

		// SoundVolume is scaled by 100 and truncated, so 0.805 becomes 80; the other overload
		// passes vol unchanged.
		SoundEngine.playSound(soundId, (int)(Options.SoundVolume*100), loop);
	}

	public static void Play(int soundId,int vol,boolean loop)
	{
		if (!Options.SoundOnOff)
			return;

		SoundEngine.playSound(soundId, vol, loop);
	}

	public static void StopAll()
	{
		SoundEngine.stopAllSounds();
		System.out.println( "CGSound:StopAll() - All sounds will be stoped." );
	}
	
	public static void PlayMusic(int id)
	{
		// Any existing player is stopped and released before MusicOnOff is checked, so a call with
		// music off still silences current music; errors from a player in a bad state are ignored.
		try{
	    if(musicPlayer != null)
	    {
	    	if(musicPlayer.isPlaying())
	    		musicPlayer.stop();
	        musicPlayer.reset();
	        musicPlayer.release();
	       }
	    }catch(Exception e){}

		if (!Options.MusicOnOff)
		{
			return;
		}
		
		
		// MediaPlayer.create returns null on failure; the following setLooping then throws, and
		// that exception is caught and printed.
		musicPlayer =  MediaPlayer.create(m_AppActivity, id);
        try {
                musicPlayer.setLooping(true); 
                musicPlayer.setVolume(Options.MusicVolume,Options.MusicVolume);
                musicPlayer.start();
                System.out.println("AAAAAAAA: CGSoundSystem.PlayMusic(R.raw.galaxy_1) OK!....");
        } catch (Exception e) {
                e.printStackTrace();
        }
	}
	
	public static void SetMusicVolume(float v)
	{
		// The volume changes only while music is playing; Options.MusicVolume is left as it was.
		try{
			if(musicPlayer != null)
			    if(musicPlayer.isPlaying())
			        musicPlayer.setVolume(v, v);
		}catch(Exception e){}
	}
	
	public static boolean IsMusicPlayed()
	{	
		try{
			if(musicPlayer != null)
			    if(musicPlayer.isPlaying())
			       return true;
		}catch(Exception e){}
		
		return false;
	}
	
	public static void StopMusic(){
		if(IsMusicPlayed())
			musicPlayer.stop();
	}

	public static void Vibrate( int nMiliseconds )
	{
		// Unlike ForceVibrate, this respects the Vibration option.
		if ( !Options.Vibration )
		{
			return;
		}

		Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);	
		v.vibrate(nMiliseconds);
	}

	public static void ForceVibrate( int nMiliseconds )
	{
		Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);	
		v.vibrate(nMiliseconds);
	}
	
}
