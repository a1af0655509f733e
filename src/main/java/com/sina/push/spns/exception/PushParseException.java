package com.sina.push.spns.exception;

/**
 * Data from the push server that can not be read.
 */
public class PushParseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public PushParseException(String msg)
	{
		super(msg);
	}
}
