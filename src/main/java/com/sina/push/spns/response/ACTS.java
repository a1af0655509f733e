package com.sina.push.spns.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One action of a push message: a function name and its arguments ("fun,arg1,arg2").
 */
public class ACTS
{
	private String funName;
	private List<String> args = new ArrayList<String>();

	public String getFunName()
	{
		return funName;
	}

	public void setFunName(String funName)
	{
		this.funName = funName;
	}

	public List<String> getArgs()
	{
		return args;
	}

	public void addArg(String arg)
	{
		args.add(arg);
	}
}
