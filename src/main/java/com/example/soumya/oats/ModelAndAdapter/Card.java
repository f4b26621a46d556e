package com.example.soumya.oats.ModelAndAdapter;

/**
 * One site of worklist.php: id, Date, P_Type, P_Name, P_Code, P_Area, P_City, P_State, Remarks,
 * Remarks_By and Remarks_Dt, each read back by its getter.
 */
public class Card {

    private String id;
    private String date;
    private String pType;
    private String pName;
    private String pCode;
    private String pArea;
    private String pCity;
    private String pState;
    private String remarks;
    private String remarksBy;
    private String remarksDate;

    public Card(String id, String date, String pType, String pName, String pCode, String pArea,
                String pCity, String pState, String remarks, String remarksBy, String remarksDate) {
        this.id = id;
        this.date = date;
        this.pType = pType;
        this.pName = pName;
        this.pCode = pCode;
        this.pArea = pArea;
        this.pCity = pCity;
        this.pState = pState;
        this.remarks = remarks;
        this.remarksBy = remarksBy;
        this.remarksDate = remarksDate;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getPType() {
        return pType;
    }

    public String getPName() {
        return pName;
    }

    public String getPCode() {
        return pCode;
    }

    public String getPArea() {
        return pArea;
    }

    public String getPCity() {
        return pCity;
    }

    public String getPState() {
        return pState;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRemarksBy() {
        return remarksBy;
    }

    public String getRemarksDate() {
        return remarksDate;
    }
}
