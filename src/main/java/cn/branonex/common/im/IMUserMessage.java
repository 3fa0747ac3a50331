/*
 * Plain mutable holder for one message: ids, sender and receiver, type, send time and raw content
 * bytes.
 */
package cn.branonex.common.im;

public class IMUserMessage {
	public long m_MessageID;   //消息id
	public long m_ClientID;
	public long m_FromUserID;
	public long m_ToUserID;
	public int m_MsgType;
	public int m_MsgSubType;

	public int   m_SendUserOS;
	public long  m_MsgTime;
	public byte[] m_contextstring;
}
