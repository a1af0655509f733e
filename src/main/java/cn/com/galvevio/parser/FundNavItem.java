package cn.com.galvevio.parser;

/**
 * One day of a fund's history. For a money-market fund jz7y is the yield per ten thousand units;
 * for other funds it is the unit net value and ljjzWs the accumulated net value.
 */
public class FundNavItem {
	/** date, yyyy-MM-dd */
	public String date = null;
	/** unit net value, or a money fund's yield per ten thousand units */
	public float jz7y = 0;
	/** accumulated net value */
	public float ljjzWs = 0;
	/** accumulated growth the return chart is rebased on */
	public float ljzf = 0;
	/** return in percent since the first item shown, computed by the return chart */
	public float lshb = 0;
	/** the unit net value line breaks before this item (e.g. after a split) */
	public boolean jump = false;
}
