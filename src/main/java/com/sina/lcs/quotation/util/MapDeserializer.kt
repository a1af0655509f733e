/*
 * Builds a QuotationListData from a JSON object for Gson. Each of the three fields is passed back
 * to the deserialization context with its own target type, and the results go into the
 * constructor. A non-object input makes asJsonObject throw.
 */
package com.sina.lcs.quotation.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.model.FhsIndexData
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.QuotationListData
import java.lang.reflect.Type

class MapDeserializer : JsonDeserializer<QuotationListData?> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): QuotationListData? {
        val jsonObject = json.asJsonObject
        if (jsonObject != null) {
            // The anonymous TypeToken subclass keeps the element type at runtime, so the list
            // items and the map keys and values come out as model objects rather than generic
            // maps.
            val indexList = context.deserialize<List<FhsIndexData>>(jsonObject["indexList"],
                    object : TypeToken<List<FhsIndexData?>?>() {}.type)
            val marketIndexItem = context.deserialize<MarketIndexItem>(jsonObject["marketIndexItem"],
                    MarketIndexItem::class.java)
            val stockListMap= context.deserialize<Map<Industry,List<Stock>>>(jsonObject["stockListMap"],object : TypeToken<Map<Industry?, List<Stock?>?>?>() {}.type)
            // stockListMap must be present and non-null, or the non-null assertion throws
            // NullPointerException; indexList and marketIndexItem are passed through even when
            // null.
            return QuotationListData(indexList, stockListMap!!,marketIndexItem)
        }
        return null
    }
}
