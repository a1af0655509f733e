/*
 * Reads a symbol and a server status code from a JSON object and maps the code to a local status
 * number. A null object leaves symbol null and status 0.
 */
package com.sina.fennenix_library.stock.model;

import org.json.JSONObject;

public class UsStatus {
    private final int Status_Trading = 0;
    private final int Status_Delisting = 1;
    private final int Status_Hiden = 2;
    private final int Status_Listed = 3;


    private String symbol = null;
    private int status = 0;

    public UsStatus(JSONObject jsonObject) {
        if (jsonObject != null) {
            symbol = jsonObject.optString("symbol", null);
            status = getStatus(jsonObject.optInt("status", 0));
        }

    }

    public String getSymbol() {
        return symbol;
    }

    public int getStatus() {
        return status;
    }

    // Maps the server's status code to the local status value
    private int getStatus(int addStatus) {

        // Codes 1, 2 and 3 map to 3, 4 and 5; 0 and every other code map to 1. So a missing status
        // key, which defaults to 0, yields 1, unlike a null object, which leaves 0.
        int status = Status_Delisting;
        switch (addStatus) {
            case 1:
                status = Status_Listed;
                break;

            case 2:
                status = 4;
                break;
            case 3:
                status = 5;
                break;

            default:
                break;
        }


        return status;
    }

}
