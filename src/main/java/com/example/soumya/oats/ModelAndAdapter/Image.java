package com.example.soumya.oats.ModelAndAdapter;

/**
 * One photo of a site as photolist.php lists it: date, image URL, work, remarks, remarks by and
 * remarks date, read back by getno1()..getno6() in that order.
 */
public class Image {

    private String no1;
    private String no2;
    private String no3;
    private String no4;
    private String no5;
    private String no6;

    public Image(String no1, String no2, String no3, String no4, String no5, String no6) {
        this.no1 = no1;
        this.no2 = no2;
        this.no3 = no3;
        this.no4 = no4;
        this.no5 = no5;
        this.no6 = no6;
    }

    public String getno1() {
        return no1;
    }

    public String getno2() {
        return no2;
    }

    public String getno3() {
        return no3;
    }

    public String getno4() {
        return no4;
    }

    public String getno5() {
        return no5;
    }

    public String getno6() {
        return no6;
    }
}
