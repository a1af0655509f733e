package com.sina.fennenix_library.stock.chart;

import com.sina.fennenix_library.stock.http.SinaHttpResponse;
import com.sina.fennenix_library.stock.model.BaseParser;
import com.sina.fennenix_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.StockType;

public class DataParser extends BaseParser {

	public static enum LineType {
		Min, K, AfterK, BeforeK
	}

	/**
	 * Sets nothing; callers use it as an empty holder and fill in its code and JSON later.
	 */
	public DataParser(String json) {

	}

	public DataParser(StockType stockType, LineType lineType, String json) {

		// If any argument is null, the constructor returns without setting a code or JSON.
		if (stockType == null || lineType == null || json == null) {
			return;
		}

		if (!json.contains("ERROR")) {
			setCode(SinaHttpResponse.Success);
			setJson(json);

			switch (lineType) {
			case Min:

				if (stockType == StockType.cn) {
					setSplitedJson(json);
				} else if (stockType == StockType.hk) {

				} else if (stockType == StockType.us) {
					setSplitedJson(json);
				}
				break;

			case K:
				if (stockType == StockType.cn) {
					setSplitedJson(json);
				} else if (stockType == StockType.hk) {
					setSplitedJson(json);
				} else if (stockType == StockType.us) {
					setJson(json);
				}
				break;
			case BeforeK:
			case AfterK:
				setSplitedJson();
				break;
			default:
				break;
			}
		} else {
			setCode(SinaHttpResponse.ServiceError);
		}
	}

	private void setSplitedJson(String json) {
		if (json != null) {
			json = SinaUtils.getMiddleString(json, "\"", "\"");
		}

		setJson(json);
	}

	private void setSplitedJson() {
		String json = getJson();
		if (json != null) {
			json = json.replaceAll("(/\\*)([\\s\\S]*?)(\\*/)", "");
		}

		setJson(json);
	}
}
