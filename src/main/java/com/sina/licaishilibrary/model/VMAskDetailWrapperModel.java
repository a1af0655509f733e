package com.sina.licaishilibrary.model;

import com.sina.licaishi.mock_trade.model.MAskModel;
import java.io.Serializable;

/**
 * The answer of the ask detail request: the question with its answers.
 */
public class VMAskDetailWrapperModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public MAskModel question;
}
