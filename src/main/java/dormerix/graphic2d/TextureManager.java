package dormerix.graphic2d;

import android.graphics.BitmapFactory;

import dormerix.core.ApplicationData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads textures from the assets and caches them by path. A path that names no file gives null.
 */
public class TextureManager
{
	private static HashMap<String, CGTexture>	m_Textures = new HashMap<String, CGTexture>();

	public static CGTexture AddTexture(String path)
	{
		return Load(path, false);
	}

	public static CGTexture CreateFilteredTexture(String path)
	{
		return Load(path, true);
	}

	/**
	 * Only forgets the textures. Their bitmaps are not recycled, since screens may still hold them.
	 */
	public static void ClearTextures()
	{
		m_Textures.clear();
	}

	private static CGTexture Load(String path, boolean bFiltered)
	{
		CGTexture texture = m_Textures.get(path);
		if (texture != null)
			return texture;

		try (InputStream in = ApplicationData.m_AppActivity.getAssets().open(path.replaceFirst("^/", "")))
		{
			texture = new CGTexture(BitmapFactory.decodeStream(in), bFiltered);
		}
		catch (IOException e)
		{
			return null;
		}
		m_Textures.put(path, texture);
		return texture;
	}
}
