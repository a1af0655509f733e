/*
 * Parses a JSON HTTP push response into an HttpPushMsgPacket. Fields of the "response" object are
 * copied first. The "data" string is then decrypted with DES, and the decrypted JSON supplies
 * status fields and, when MessageCount is positive, a "Msg" array of XML strings. parserMsg turns
 * each of those strings into a PushMsgPacket. JSON and decryption failures surface as
 * PushParseException, while IOException is rethrown unchanged.
 */
package com.sina.push.spns.parser;

import android.util.Xml;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.response.HttpPushMsgPacket;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.utils.DES;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@NBSInstrumented
public class HttpMessageParser
{
    /**
     * Key handed to the DES helper that decrypts the "data" field in parse.
     */
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    public static HttpPushMsgPacket parse(String xml) throws PushParseException, IOException
    {
        LogUtil.debug("HttpMessageParser -> parser :" + xml);
        HttpPushMsgPacket packet = new HttpPushMsgPacket();
        
        JSONObject root;
        try
        {
            root = NBSJSONObjectInstrumentation.init(xml);
            DES mDecryCrypto = new DES(DES_KEY);
            // getJSONObject throws JSONException when "response" is absent or not an object, and
            // that ends up as PushParseException. Each field is set only when present and
            // non-null, so absent ones keep the packet's defaults.
            JSONObject rspJson = root.getJSONObject("response");
            if (rspJson != null) {
            	if (!rspJson.isNull("code"))
            		packet.setCode(rspJson.getInt("code"));
            	        
            	if (!rspJson.isNull("msg"))
            		packet.setMsg(rspJson.getString("msg"));
            	        
            	if (!rspJson.isNull("dext"))
            		packet.setDext(rspJson.getString("dext"));
            }

            
            // getString throws when "data" is missing; an empty value returns a packet carrying
            // only the response fields.
            String mDataBase64Str = root.getString("data");
            if (mDataBase64Str == null || mDataBase64Str.length() <= 0 )
            	return packet;
            
            LogUtil.debug("HttpMessageParser -> parser -> data :" + mDataBase64Str);
            
            String mDecryStr = null;
            try
            {
            	// Any decryption failure is rethrown as PushParseException carrying the original
            	// exception's text.
            	mDecryStr = mDecryCrypto.decrypt(mDataBase64Str);
            }
            catch (Exception e)
            {
				throw new PushParseException(e.toString());
			}

            LogUtil.debug("HttpMessageParser -> parser : des decode data :" + mDecryStr);
            
            if (mDecryStr != null)
            {
            	
            	JSONObject mJson = NBSJSONObjectInstrumentation.init(mDecryStr);
            	if (mJson != null)
            	{
            		if(!mJson.isNull("Result")) packet.setResult(mJson.getInt("Result"));
            		if(!mJson.isNull("ConnectType")) packet.setConnectType(mJson.getInt("ConnectType"));
            		if(!mJson.isNull("ReconnectWait")) packet.setReconnectWait(mJson.getInt("ReconnectWait"));
            		if(!mJson.isNull("MessageCount")) packet.setMessageCount(mJson.getInt("MessageCount"));
            		if(!mJson.isNull("Aid")) packet.setAid(mJson.getString("Aid"));
            		
            		// The Msg array is read only when MessageCount is positive. The array's size,
            		// not the count, decides how many items are parsed.
            		if (packet.getMessageCount() > 0 )
            		{

            			JSONArray mJsonArray = mJson.getJSONArray("Msg");
            			if (mJsonArray != null)
            			{
            				int size = mJsonArray.length();
            				if (mJsonArray != null && size > 0)
            				{
            					for (int i = 0; i < size; i++ )
            					{
            						String itemMsg = mJsonArray.getString(i);
            						// Each array element is an XML document; null results are not
            						// added to the list.
            						PushMsgPacket itemPakcet = parserMsg(itemMsg);
            						if (itemPakcet != null) 
            							packet.getPushMsgList().add(itemPakcet);
            					}
            				}
            			}
            	    }
            	    
            	}		
            }
		}
        catch (IOException e)
        {
        	// Rethrown as is, so callers can tell I/O failures apart from malformed data.
        	throw e;
        }
        catch (JSONException e)
        {
            // JSON errors at any level, including the decrypted payload, become
            // PushParseException.
            String mMsg = e.toString();
            throw new PushParseException(mMsg);
        }

        return packet;
    }

    /**
     * Builds one packet per XML document. START_DOCUMENT creates the packet, and the Msgid,
     * FeedBack and MsgData tags fill it through nextText. Tag names are matched case-sensitively,
     * and any other tag, connid included, is passed over. Non-numeric FeedBack text throws
     * NumberFormatException from parseInt, which is not converted.
     */
    private static PushMsgPacket parserMsg(String xml) throws PushParseException, IOException
    {
      
        PushMsgPacket mPacket = null;
        XmlPullParser mXmlPullParser = Xml.newPullParser();

        try
        {
            mXmlPullParser.setInput(new StringReader(xml));
            int eventCode = mXmlPullParser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT)
            {
                switch (eventCode)
                {
                case XmlPullParser.START_DOCUMENT:
                    mPacket = new PushMsgPacket();
                    break;
                case XmlPullParser.START_TAG:
                    if ("connid".equals(mXmlPullParser.getName()))
                    {
                        // connid is ignored
                    }
                    else if ("Msgid".equals(mXmlPullParser.getName()))
                    {
                        String mMsgID = mXmlPullParser.nextText();
                        mPacket.setMsgID(mMsgID);
                    }
                    else if ("FeedBack".equals(mXmlPullParser.getName()))
                    {
                        int mFeedback = Integer.parseInt(mXmlPullParser.nextText());
                        mPacket.setFeedBack(mFeedback);
                    }
                    else if ("MsgData".equals(mXmlPullParser.getName()))
                    {
                        String mMsgData = mXmlPullParser.nextText();
                        mPacket.setMsgData(mMsgData);
                    }
                    break;
                }
                
                // After nextText the parser sits on the matching end tag, so next() moves on to
                // the following element.
                eventCode = mXmlPullParser.next();
            }
        }
        catch (XmlPullParserException e)
        {
            throw new PushParseException(e.toString());
        }
        catch (IOException e)
        {
            throw e;
        }

        return mPacket;
    }
}
