package com.sina.push.spns.exception;

import com.sina.push.spns.response.ErrMsg;

/**
 * The push server answered with an error object (errno / errmsg).
 */
public class PushApiException extends Exception
{
	private static final long serialVersionUID = 1L;

	private ErrMsg errMsg;

	public PushApiException(ErrMsg errMsg)
	{
		super(errMsg.getErrno() + ":" + errMsg.getErrmsg());
		this.errMsg = errMsg;
	}

	public ErrMsg getErrMsg()
	{
		return errMsg;
	}
}
