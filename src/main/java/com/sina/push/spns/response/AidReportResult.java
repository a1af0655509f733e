/*
 * Carries four strings, result, message, remark and gdid, each with a plain getter and setter and
 * no checks; it does not extend Packet, and any field left unset reads as null.
 */
package com.sina.push.spns.response;

public class AidReportResult
{
	private String result;
	private String message;
	private String remark;
	private String gdid;

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public String getGdid()
	{
		return gdid;
	}

	public void setGdid(String gdid)
	{
		this.gdid = gdid;
	}
}
