/*
 * Gson target for plate money-flow data: three lists of Finance, read from the keys IndustryPlate,
 * ConceptPlate and RegionPlate.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlateFinanceResult  {
    /**
     * Each list starts empty, and Gson runs the no-argument constructor, so a response missing the
     * key still yields an empty list; an explicit JSON null, or a null passed to a setter,
     * replaces it with null.
     */
    @SerializedName("IndustryPlate")
    private List<Finance> industryPlate=new ArrayList<>();

    @SerializedName("ConceptPlate")
    private List<Finance> conceptPlate=new ArrayList<>();

    @SerializedName("RegionPlate")
    private List<Finance> regionPlate=new ArrayList<>();

    public List<Finance> getIndustryPlate() {
        return industryPlate;
    }

    public void setIndustryPlate(List<Finance> industryPlate) {
        this.industryPlate = industryPlate;
    }

    public List<Finance> getConceptPlate() {
        return conceptPlate;
    }

    public void setConceptPlate(List<Finance> conceptPlate) {
        this.conceptPlate = conceptPlate;
    }

    public List<Finance> getRegionPlate() {
        return regionPlate;
    }

    public void setRegionPlate(List<Finance> regionPlate) {
        this.regionPlate = regionPlate;
    }
}
