package dormerix.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The game's texts in every language, read from a UTF-8 asset: a "[ID]" line starts a language's
 * section, then "KEY=text" lines follow, with "\n" for a line break. A missing key reads as itself.
 */
public class LanguagePack
{
	/**
	 * Keyed by language ID + ":" + text key.
	 */
	private HashMap<String, String>	m_Texts = new HashMap<String, String>();

	/**
	 * Loads all sections, so nLanguageID only matters when texts are asked for.
	 */
	public static LanguagePack create(String path, int nLanguageID)
	{
		LanguagePack lp = new LanguagePack();
		String sSection = "0";
		String sLine;

		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ApplicationData.m_AppActivity.getAssets().open(path.replaceFirst("^/", "")), StandardCharsets.UTF_8)))
		{
			while ((sLine = in.readLine()) != null)
			{
				int nEq = sLine.indexOf('=');
				if (sLine.startsWith("["))
					sSection = sLine.substring(1, sLine.indexOf(']'));
				else if (nEq > 0)
					lp.m_Texts.put(sSection + ":" + sLine.substring(0, nEq), sLine.substring(nEq + 1).replace("\\n", "\n"));
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		return lp;
	}

	public String getTranslatedString(int nLanguageID, String key)
	{
		return m_Texts.getOrDefault(nLanguageID + ":" + key, key);
	}
}
