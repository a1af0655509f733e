package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One line of the capital detail of an account.
 */
public class DetailCapitalModel implements Serializable {

}
