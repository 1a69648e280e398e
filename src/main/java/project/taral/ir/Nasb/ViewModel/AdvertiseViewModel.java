/*
 * Holds one advertisement's text, up to three picture references, a media link, a position and a
 * numeric type, each behind a plain getter and setter that stores the value unchecked.
 */
package project.taral.ir.Nasb.ViewModel;

public class AdvertiseViewModel {

    private int Id;
    /**
     * Position and AdvertiseType are bare ints with no constants or range check here, so any
     * integer is accepted and an unset one reads 0.
     */
    private int Position;
    private String Title;
    private String Description;
    /**
     * The three picture fields are independent strings rather than a list; any of them not set by
     * a caller stays null.
     */
    private String Picture1;
    private String Picture2;
    private String Picture3;
    private String VoiceVideoUrl;
    private int AdvertiseType;

    public int getAdvertiseType() {
        return AdvertiseType;
    }

    public void setAdvertiseType(int advertiseType) {
        AdvertiseType = advertiseType;
    }

    public String getVoiceVideoUrl() {
        return VoiceVideoUrl;
    }

    public void setVoiceVideoUrl(String voiceVideoUrl) {
        VoiceVideoUrl = voiceVideoUrl;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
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

    public String getPicture1() {
        return Picture1;
    }

    public void setPicture1(String picture1) {
        Picture1 = picture1;
    }

    public String getPicture2() {
        return Picture2;
    }

    public void setPicture2(String picture2) {
        Picture2 = picture2;
    }

    public String getPicture3() {
        return Picture3;
    }

    public void setPicture3(String picture3) {
        Picture3 = picture3;
    }
}
