package cn.com.galvevio.widget.data;

/**
 * What a K-line chart shows: the indicator of its lower pane and the price adjustment of its bars.
 */
public class KLineParams {
	/** indicator of the lower pane; EVolume shows volume bars */
	public enum ParamsType {
		EVolume, EMACD, EKDJ, EBOLL, EPSY, EOBV, ERSI, EWVAD, ECCI
	}

	/** price adjustment: none, forward (before) or backward (after) */
	public enum RehabilitationType {
		EBeforeRehabilitation, ENoRehabilitation, EAfterRehabilitation, EUnknownRehabilitationType
	}

	public ParamsType paramsType = ParamsType.EVolume;
	public RehabilitationType rehabilitationType = RehabilitationType.ENoRehabilitation;
}
