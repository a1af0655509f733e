package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One entry of the find page's areas and tools.
 */
public class DynamicModel implements Serializable {
}
