package cn.com.galvevio.widget.data;

/**
 * Period a fund history chart shows.
 */
public class FundLineParams {
	public enum PeriodType {
		EOneMth, EThrMth, EOneYear, EThrYear, EThisYear, EAll
	}

	public PeriodType paramsType = PeriodType.EOneMth;
}
