/*
 * Holds one article with its header fields, attachment, owning market id and a list of
 * ArticleDetailVewModel entries. The accessors only store and return values; none converts, checks
 * or fills in defaults, so callers see exactly what was set, with null for unset strings and the
 * list, 0 for ints and false for flags.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class ArticleViewModel {

    private int Id;
    private String Title;
    private String Description;
    private String SmallPicture;
    private String Picture1;
    private boolean IsCategory;
    private boolean IsActive;
    /**
     * ArticleType and AttachFileType are raw ints with no mapping in this class; AttachFile is the
     * matching string, and nothing here checks that the two agree.
     */
    private int ArticleType;
    /**
     * Created and modified dates are stored as display strings, so sorting or comparing articles
     * by date needs parsing elsewhere; comparing the strings directly only gives text order.
     */
    private String CreatedDatePersian;
    private String ModifiedDatePersian;
    private List<ArticleDetailVewModel> ArticleDetailVewModelList;
    private int AttachFileType;
    private String AttachFile;
    private int MarketId;

    public String getAttachFile() {
        return AttachFile;
    }

    public void setAttachFile(String attachFile) {
        AttachFile = attachFile;
    }

    public int getAttachFileType() {
        return AttachFileType;
    }

    public void setAttachFileType(int attachFileType) {
        AttachFileType = attachFileType;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSmallPicture() {
        return SmallPicture;
    }

    public void setSmallPicture(String smallPicture) {
        SmallPicture = smallPicture;
    }

    public String getPicture1() {
        return Picture1;
    }

    public void setPicture1(String picture1) {
        Picture1 = picture1;
    }

    public boolean isCategory() {
        return IsCategory;
    }

    public void setCategory(boolean category) {
        IsCategory = category;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public int getArticleType() {
        return ArticleType;
    }

    public void setArticleType(int articleType) {
        ArticleType = articleType;
    }

    public String getCreatedDatePersian() {
        return CreatedDatePersian;
    }

    public void setCreatedDatePersian(String createdDatePersian) {
        CreatedDatePersian = createdDatePersian;
    }

    public String getModifiedDatePersian() {
        return ModifiedDatePersian;
    }

    public void setModifiedDatePersian(String modifiedDatePersian) {
        ModifiedDatePersian = modifiedDatePersian;
    }

    public List<ArticleDetailVewModel> getArticleDetailVewModelList() {
        return ArticleDetailVewModelList;
    }

    /**
     * Stores the caller's list reference without copying, and the getter hands back that same
     * list, so later edits by either side are visible to both.
     */
    public void setArticleDetailVewModelList(List<ArticleDetailVewModel> articleDetailVewModelList) {
        ArticleDetailVewModelList = articleDetailVewModelList;
    }

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }
}
