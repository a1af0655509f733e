/*
 * Builds a PushDataPacket from a message's JSON text, keeping the raw JSON and the id, and
 * requiring an integer "app-id" (JSONException otherwise). Each "acts" entry is a comma-separated
 * string split into a function name and arguments; for example "open,url,1" gives function "open"
 * with args "url" and "1". Every "extra" entry is copied as a string key-value pair.
 */
package com.sina.push.spns.parser;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.PushDataPacket;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PushDataParser
{

    public static PushDataPacket parser(String msgid, String msgData) throws JSONException
    {
        PushDataPacket packet = new PushDataPacket();
        packet.setSrcJson(msgData);
        packet.setMsgID(msgid);
        JSONObject root = NBSJSONObjectInstrumentation.init(msgData);
        packet.setAppID(root.getInt("app-id"));
        if (!root.isNull("acts")) {
            JSONArray actsJsons = root.getJSONArray("acts");
            for (int i = 0, acjlen = actsJsons.length(); i < acjlen; i++)
            {
                ACTS acts = new ACTS();
                // String.split drops trailing empty pieces, so "f,a,," yields one argument; an
                // empty entry gives the function name "".
                String[] acjstrs = actsJsons.getString(i).split(",");
                acts.setFunName(acjstrs[0]);
                for (int j = 1, strlen = acjstrs.length; j < strlen; j++)
                {
                    acts.addArg(acjstrs[j]);
                }
                packet.addActs(acts);
            }
        }

        if(!root.isNull("extra")){
            JSONObject extra = root.getJSONObject("extra");

            @SuppressWarnings("unchecked")
            Iterator<String> keys = extra.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                String value = extra.getString(key);
                packet.putExtra(key, value);
            }
        }

        return packet;
    }

}
