/*
 * Holds one detail entry of an article, with its own id, a section, a title, text and one picture,
 * through plain accessors that store values unchecked.
 */
package project.taral.ir.Nasb.ViewModel;

public class ArticleDetailVewModel {

    private int Id;
    private int SectionId;
    private String Title;
    private String Description;
    /**
     * DescriptionList is a single String, not a collection; any splitting into items is left to
     * whoever reads it.
     */
    private String DescriptionList;
    private String Picture1;
    /**
     * Section and SectionId are separate ints with separate accessors; setting one does not change
     * the other, and both read 0 when unset.
     */
    private int Section;


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPicture1() {
        return Picture1;
    }

    public void setPicture1(String picture1) {
        Picture1 = picture1;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescriptionList() {
        return DescriptionList;
    }

    public void setDescriptionList(String descriptionList) {
        DescriptionList = descriptionList;
    }

    public int getSection() {
        return Section;
    }

    public void setSection(int section) {
        Section = section;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }
}
