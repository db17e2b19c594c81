package dormerix.core;

import java.util.LinkedList;

/**
 * Two FIFO queues, keys and touches, filled by the Activity and drained once a frame by Step.
 * The get methods peek at the head; the remove methods drop it.
 */
public class MsgManager
{
	private static LinkedList<KeyCommand>	m_arrKeys		= new LinkedList<KeyCommand>();
	private static LinkedList<TouchCommand>	m_arrTouches	= new LinkedList<TouchCommand>();

	public static synchronized void addKeyCommand(KeyCommand cmd)
	{
		m_arrKeys.addLast(cmd);
	}

	public static synchronized void addTouchCommand(TouchCommand cmd)
	{
		m_arrTouches.addLast(cmd);
	}

	public static synchronized KeyCommand getKeyCommand(boolean bRemove)
	{
		return bRemove ? m_arrKeys.pollFirst() : m_arrKeys.peekFirst();
	}

	public static synchronized TouchCommand getTouchCommand(boolean bRemove)
	{
		return bRemove ? m_arrTouches.pollFirst() : m_arrTouches.peekFirst();
	}

	public static synchronized void removeKeyCommand()
	{
		m_arrKeys.pollFirst();
	}

	public static synchronized void removeTouchCommand()
	{
		m_arrTouches.pollFirst();
	}

	public static synchronized void clearKeyCommands()
	{
		m_arrKeys.clear();
	}

	public static synchronized void clearTouchCommands()
	{
		m_arrTouches.clear();
	}
}
