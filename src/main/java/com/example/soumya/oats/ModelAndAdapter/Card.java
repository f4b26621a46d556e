package com.example.soumya.oats.ModelAndAdapter;

/**
 * One site of worklist.php: id, Date, P_Type, P_Name, P_Code, P_Area, P_City, P_State, Remarks,
 * Remarks_By and Remarks_Dt, read back by getline0()..getline10() in that order.
 */
public class Card {

    private String line0;
    private String line1;
    private String line2;
    private String line3;
    private String line4;
    private String line5;
    private String line6;
    private String line7;
    private String line8;
    private String line9;
    private String line10;

    public Card(String line0, String line1, String line2, String line3, String line4, String line5,
                String line6, String line7, String line8, String line9, String line10) {
        this.line0 = line0;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.line7 = line7;
        this.line8 = line8;
        this.line9 = line9;
        this.line10 = line10;
    }

    public String getline0() {
        return line0;
    }

    public String getline1() {
        return line1;
    }

    public String getline2() {
        return line2;
    }

    public String getline3() {
        return line3;
    }

    public String getline4() {
        return line4;
    }

    public String getline5() {
        return line5;
    }

    public String getline6() {
        return line6;
    }

    public String getline7() {
        return line7;
    }

    public String getline8() {
        return line8;
    }

    public String getline9() {
        return line9;
    }

    public String getline10() {
        return line10;
    }
}
