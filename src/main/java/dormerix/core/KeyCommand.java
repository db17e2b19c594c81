package dormerix.core;

/**
 * One key press, queued by the Activity for the next Step.
 */
public class KeyCommand
{
	public int m_nKeyCode;

	public KeyCommand(int nKeyCode)
	{
		m_nKeyCode = nKeyCode;
	}
}
