/*
 * Parses a world file into a list of WorldObjects, then steps and draws them in file order. Text
 * after # on a line is dropped and the rest is split on whitespace. Only lines whose first word is
 * object make an object, so blank lines and other lines are skipped.
 */
package dormerix.project_gameplay;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The objects of a world file, one a line: object X Y W H PATH [anim=N gridx=X gridy=Y] [mirror=M].
 */
public class WorldMap
{
	public ArrayList<WorldObject>	m_arrObjects = new ArrayList<WorldObject>();

	public WorldMap(InputStream in) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String sLine;
		while ((sLine = reader.readLine()) != null)
		{
			int nComment = sLine.indexOf('#');
			String[] arrWords = (nComment >= 0 ? sLine.substring(0, nComment) : sLine).trim().split("\\s+");
			// A blank line splits into a single empty word, so index 0 always exists here.
			if (arrWords[0].equals("object"))
			{
				m_arrObjects.add(new WorldObject(arrWords));
			}
		}
	}

	public void Update(int nDeltaTimeInMs)
	{
		for (WorldObject Obj : m_arrObjects)
		{
			Obj.Update(nDeltaTimeInMs);
		}
	}

	public void Render()
	{
		for (WorldObject Obj : m_arrObjects)
		{
			CGEngineRenderer.RenderWorldObject(Obj);
		}
	}
}
