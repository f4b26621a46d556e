package com.example.soumya.oats.ModelAndAdapter;

/**
 * One photo of a site as photolist.php lists it: date, image URL, work, remarks, remarks by and
 * remarks date, each read back by its getter.
 */
public class Image {

    private String date;
    private String imageUrl;
    private String work;
    private String remarks;
    private String remarksBy;
    private String remarksDate;

    public Image(String date, String imageUrl, String work, String remarks, String remarksBy, String remarksDate) {
        this.date = date;
        this.imageUrl = imageUrl;
        this.work = work;
        this.remarks = remarks;
        this.remarksBy = remarksBy;
        this.remarksDate = remarksDate;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWork() {
        return work;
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
