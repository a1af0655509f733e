package com.sina.licaishi.model.licaishi;

import java.io.Serializable;

/**
 * The circle information of a planner (or of a circle) for its new page.
 */
public class LcsNewPageModel implements Serializable {
}
